/*
 * Defines the fish's clips, which all play frames 0 to 23 or part of that range, and its body
 * shape. setDimensions sets a custom lift of 2.0 and reads cre.eyeHeight for the eye target.
 * setAnim maps the swim clips onto the creature's walk and run slots and gives the same attack
 * clip to both the melee and ranged slots.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class FishAnim
{
  public static String MODEL = "fish.gama3d";

  public static String TROUT_SKIN ="fish128.jpg";
  public static String CATFISH_SKIN ="fishbrown128.jpg";
  public static String RED_SKIN ="fishpink128.jpg";
  public static String BLUE_SKIN ="fishblue128.jpg";
  public static String GREEN_SKIN ="fishgreen128.jpg";
  public static String LIGHT_SKIN ="fishlight128.jpg";

  public static Animation swimAnim =
      new Animation(0, 23, 35, ROFCreature.DEFAULT_SWIM_RATE);

  /**
   * Uses the same frames as swimAnim with a lower third value (15 against 35) and twice the swim
   * rate; setAnim uses it as the run clip.
   */
  public static Animation swimFastAnim =
      new Animation(0, 23, 15, ROFCreature.DEFAULT_SWIM_RATE*2);

  public static Animation attackAnim =
      new Animation(0, 23, 5, 20, ROFCreature.DEFAULT_SWIM_RATE*2, true);

  public static Animation dyingAnim =
      new Animation(0, 23, 22, 20, 0.0f, false);

  /**
   * Unlike most dead clips here, this one is not the dying clip's last frame: it covers frames 0
   * to 1, the start of the swim loop.
   */
  public static Animation deadAnim =
      new Animation(0, 1, 15, 0.0f);


  public static void setDimensions(ROFCreature cre)
  {
    cre.customLift = 2.0f;
    cre.eyeTarget.setTo(0.0f, 2.7f, cre.eyeHeight);
    // The dead point is the same as the torso point, (0, -0.2, 1.7).
    cre.deadLocation.setTo(0.0f, -0.2f, 1.7f);
    cre.torsoLocation.setTo(0.0f, -0.2f, 1.7f);

    cre.headLocation.setTo(0.0f, 1.6f, 1.8f);
    cre.torsoRadius = 1.2f;
    cre.headRadius = 1.0f;
    cre.isQuad = true;
  }

  public static void setAnim(BaseCreature cre)
  {
    cre.walkAnim = swimAnim;
    cre.runAnim = swimFastAnim;
    cre.meleeAnim = attackAnim;
    cre.rangedAnim = attackAnim;

    cre.dyingAnim = dyingAnim;
    cre.deadAnim = deadAnim;

  }

}
