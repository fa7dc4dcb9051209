/*
 * Holds the worker model and skin for a merchant, a one-frame standing clip and setDimensions,
 * which uses the same points and radii as GoblinAnim.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.ROFCreature;

public class MerchantAnim
{
  public static String MODEL = "worker.gama3d";

  public static String MERCHANT_SKIN = "worker.jpg";

  /**
   * Starts and ends on frame 0 at rate 0, which gives a single still pose.
   */
  public static Animation standAnim =
      new Animation(0, 0, 50, 0.0f);

  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(-0.2f, 1.25f, 0.2f);
    cre.torsoLocation.setTo(0.0f, -0.1f, 1.6f);
    cre.headLocation.setTo(0.0f, 0.35f, 2.35f);
    cre.torsoRadius = 0.7f;
    cre.headRadius = 0.38f;
    cre.isQuad = false;
  }

}
