/*
 * Holds the technician model and skin with three clips that play in place, and setDimensions
 * places a two-legged body that has the widest torso radius in this package, 1.7.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.ROFCreature;

public class ProfessorAnim
{
  public static String MODEL = "technician.gama3d";

  public static String TECH_SKIN = "technician.jpg";

  public static Animation fidgetAnim = new Animation(0, 40, 50, 0.0f);
  public static Animation idleAnim = new Animation(0, 1, 50, 0.0f);
  /**
   * Frames 95 to 96 at rate 0; the dead point is pushed back along y to -3.75.
   */
  public static Animation deadAnim = new Animation(95, 96, 50, 0.0f);

  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(0.0f, -3.75f, 0.0f);
    cre.torsoLocation.setTo(0.0f, -0.2f, 2.5f);
    cre.headLocation.setTo(0.0f, 0.0f, 4.0f);
    cre.torsoRadius = 1.7f;
    cre.headRadius = 0.9f;
    cre.isQuad = false;
  }

}
