/*
 * Defines the spider's clips for four skins and a four-legged body whose head point, at 0.6 high,
 * sits lower than its torso at 0.8. setAnim copies the clip references and gives the same attack
 * clip to both the melee and ranged slots.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class SpiderAnim
{
  public static String MODEL = "spider.gama3d";

  public static String WOLF_SKIN ="Spider.jpg";
  public static String SEA_SKIN ="SeaSpider.jpg";
  public static String SAND_SKIN ="SandSpider.jpg";
  public static String FROST_SKIN ="FrostSpider.jpg";

  public static Animation walkAnim =
      new Animation(3, 41, 50, ROFCreature.DEFAULT_WALK_RATE);

  public static Animation runAnim =
      new Animation(3, 41, 40, ROFCreature.DEFAULT_RUN_RATE);

  /**
   * The attack covers frames 43 to 93 and moves at the default walk rate rather than the run rate;
   * its frame range ends just before dieAnim's, which starts at 94.
   */
  public static Animation attackAnim =
      new Animation(43, 93, 50, 60, ROFCreature.DEFAULT_WALK_RATE, true);

  public static Animation dieAnim =
      new Animation(94, 124, 123, 50, 0.0f, false);

  /**
   * Frame 124 is the end of dieAnim, so the body holds its final dying pose.
   */
  public static Animation deadAnim =
      new Animation(124, 124, 50, 0.0f);

  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(0.0f, -1.0f, 0.0f);
    cre.torsoLocation.setTo(0.0f, -0.5f, 0.8f);
    cre.headLocation.setTo(0.0f, 0.7f, 0.6f);
    cre.torsoRadius = 1.0f;
    cre.headRadius = 0.6f;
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
