/*
 * Holds the worker model and skin names and three clips for a campmaster, and setDimensions places
 * the creature's dead, torso and head points and radii for a two-legged body.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.ROFCreature;

public class CampmasterAnim
{
  public static String MODEL = "worker.gama3d";

  public static String WORK_SKIN = "worker.jpg";

  public static Animation fidgetAnim = new Animation(0, 52, 50, 0.0f);
  /**
   * Frame 0 to frame 0 at rate 0 gives a single still pose, while fidgetAnim plays frames 0 to 52
   * in place.
   */
  public static Animation idleAnim = new Animation(0, 0, 50, 0.0f);
  public static Animation walkAnim = new Animation(54, 91, 75, ROFCreature.DEFAULT_WALK_RATE);

  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(-0.2f, 1.25f, 0.2f);
    cre.torsoLocation.setTo(0.0f, -0.2f, 2.5f);
    cre.headLocation.setTo(0.0f, 0.0f, 4.0f);
    cre.torsoRadius = 1.1f;
    cre.headRadius = 0.9f;
    cre.isQuad = false;
  }

}
