/*
 * Defines the deer's clips, its body points and a separate head-down point. setDimensions reads
 * cre.eyeHeight for the eye target, places the hit spheres and two feeler points, and marks the
 * creature four-legged.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.ROFCreature;

public class DeerAnim
{
  public static String MODEL = "deer.gama3d";

  public static String DEER_SKIN ="deer128.jpg";
  public static String GHOST_SKIN ="ghostdeer128.jpg";

  public static Animation walkAnim =
      new Animation(50, 91, 60, ROFCreature.DEFAULT_WALK_RATE);

  public static Animation grazeAnim =
      new Animation(1, 49, 48, 100, 0.0f, true);

  /**
   * The run rate is three times the default run rate, while walkAnim uses the default walk rate
   * unchanged.
   */
  public static Animation runAnim =
      new Animation(92, 132, 35, ROFCreature.DEFAULT_RUN_RATE*3.0f);

  public static Animation dieAnim =
      new Animation(133, 171, 170, 60, 0.0f, false);

  public static Animation deadAnim =
      new Animation(171, 171, 50, 0.0f);

  /**
   * Attack reuses the run clip's frames 92 to 132, its third value 35 and its tripled run rate;
   * the extra value 93 lies inside that range.
   */
  public static Animation attackAnim =
      new Animation(92, 132, 93, 35, ROFCreature.DEFAULT_RUN_RATE*3.0f, true);

  public static Vector3D headDownLocation = new Vector3D(0.0f, 1.1f, 0.6f);

  public static void setDimensions(ROFCreature cre)
  {

    cre.eyeTarget.setTo(0.0f, 2.7f, cre.eyeHeight);
    cre.deadLocation.setTo(-1.2f, 0.0f, 0.0f);
    cre.torsoLocation.setTo(0.0f, -0.2f, 1.3f);
    cre.headLocation.setTo(0.0f, 1.2f, 1.9f);
    cre.torsoRadius = 0.9f;
    cre.headRadius = 0.65f;
    // The two feelers mirror each other on x, at 1.0 and -1.0, with the same y of 5.0 and the same
    // height of 1.5; no other setDimensions in this package sets them.
    cre.feeler1.setTo(1.0f, 5.0f, 1.5f);
    cre.feeler2.setTo(-1.0f, 5.0f, 1.5f);
    cre.isQuad = true;
  }

}
