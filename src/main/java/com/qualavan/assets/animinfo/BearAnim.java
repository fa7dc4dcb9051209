/*
 * Defines the bear's clips and body shape. The static Animation clips are built once from frame
 * ranges of the bear model. setDimensions writes the creature's eye target, hit points and radii
 * and marks it four-legged. setAnim copies clip references onto a creature, so every bear shares
 * the same Animation objects, and a change to one of these fields reaches all of them.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class BearAnim
{
  public static String MODEL = "bear.gama3d";

  public static String BLACK_SKIN ="bear128.png";
  public static String GRIZZLY_SKIN="bear128.png";
  public static String ARCTIC_SKIN ="arcticbear.jpg";
  public static String ZOMBIE_SKIN ="zombieBear.png";

  /**
   * Walk and swim use the same frames, 21 to 34, and the same third value, 80; they differ only in
   * rate, and walk runs at 0.9 of the default walk rate.
   */
  public static Animation walkAnim =
      new Animation(21, 34, 80, ROFCreature.DEFAULT_WALK_RATE*0.9f);

  public static Animation swimAnim =
      new Animation(21, 34, 80, ROFCreature.DEFAULT_SWIM_RATE);

  public static Animation runAnim =
      new Animation(36, 68, 70, ROFCreature.DEFAULT_RUN_RATE);

  public static Animation attackAnim =
      new Animation(70, 105, 95, 80, ROFCreature.DEFAULT_RUN_RATE, true);

  public static Animation dieAnim =
      new Animation(106, 132, 131, 80, 0.0f, false);

  /**
   * Holds the single frame 132, which is the last frame of dieAnim, so the body stays in its final
   * dying pose.
   */
  public static Animation deadAnim =
      new Animation(132, 132, 80, 0.0f);


  public static void setDimensions(ROFCreature cre)
  {
    // The eye target's height comes from cre.eyeHeight, so that field must be set before this
    // method is called.
    cre.eyeTarget.setTo(0.0f, 2.7f, cre.eyeHeight);
    cre.deadLocation.setTo(-1.2f, 0.0f, 0.0f);
    cre.torsoLocation.setTo(0.0f, -0.2f, 1.2f);
    cre.headLocation.setTo(0.0f, 1.6f, 1.8f);
    cre.torsoRadius = 1.5f;
    cre.headRadius = 0.75f;
    cre.isQuad = true;
  }

  public static void setAnim(BaseCreature cre)
  {
    cre.walkAnim = walkAnim;
    cre.runAnim = runAnim;
    cre.meleeAnim = attackAnim;
    cre.rangedAnim = attackAnim;

    cre.dyingAnim = dieAnim;
    cre.deadAnim = deadAnim;

  }

}
