/*
 * Defines clips on the lich model for the lich, ghost and shade skins, and a two-legged body
 * shape. setAnim fills the walk, run, attack, dying and dead slots, and also the lurk slot and the
 * lurk-activate slot, which receives appearAnim.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class GhostAnim
{
  public static String MODEL = "lich.gama3d";

  public static String LICH_SKIN ="lich.jpg";
  public static String GHOST_SKIN ="ghost.png";
  public static String SHADE_SKIN ="shade.png";

  public static Animation walkAnim =
      new Animation(0, 24, 50, ROFCreature.DEFAULT_WALK_RATE);

  /**
   * Same frames and third value as walkAnim; only the rate changes, from the default walk rate to
   * the default run rate.
   */
  public static Animation runAnim =
      new Animation(0, 24, 50, ROFCreature.DEFAULT_RUN_RATE);

  public static Animation attackAnim =
      new Animation(58, 86, 80, 60, ROFCreature.DEFAULT_WALK_RATE, true);

  public static Animation dieAnim =
      new Animation(25, 57, 56, 50, 0.0f, false);

  public static Animation deadAnim =
      new Animation(57, 57, 50, 0.0f);

  /**
   * lurkAnim and appearAnim loop the walk frames 0 to 24 in place at rate 0, using third values of
   * 40 and 60.
   */
  public static Animation lurkAnim =
      new Animation(0, 24, 40, 0.0f);

  public static Animation appearAnim =
      new Animation(0, 24, 60, 0.0f);


  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(-0.2f, 1.25f, 0.2f);
    cre.torsoLocation.setTo(0.0f, -0.2f, 2.5f);
    cre.headLocation.setTo(0.0f, 0.0f, 4.0f);
    cre.torsoRadius = 1.1f;
    cre.headRadius = 0.9f;
    cre.isQuad = false;
  }

  public static void setAnim(BaseCreature cre)
  {
    cre.walkAnim = walkAnim;
    cre.runAnim = runAnim;
    cre.meleeAnim = attackAnim;
    cre.rangedAnim = attackAnim;

    cre.dyingAnim = dieAnim;
    cre.deadAnim = deadAnim;

    // Only this file and SlimeAnim fill the lurk slots in their setAnim.
    cre.lurkAnim = lurkAnim;
    cre.lurkActivateAnim = appearAnim;
  }

}
