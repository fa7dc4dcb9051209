/*
 * Defines the slime's clips for five skins, a low body shape and a lurk setup. setDimensions marks
 * the creature four-legged with a zero dead point. setAnim fills the movement, attack and death
 * slots and also the lurk pair, where dripAnim is used as the lurk-activate clip.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class SlimeAnim
{
  public static String MODEL = "slime.gama3d";

  public static String GREEN_SKIN ="SlimeMonster.jpg";
  public static String AMOEBA_SKIN ="amoeba.png";
  public static String SEAJELLY_SKIN ="jelly.jpg";
  public static String CRYOSLIME_SKIN ="cryoslime.jpg";
  public static String ROT_SKIN ="rot.jpg";



  public static Animation walkAnim =
      new Animation(1, 39, 40, ROFCreature.DEFAULT_WALK_RATE);

  /**
   * Same frames as walkAnim at a lower third value, 30 against 40, and 1.2 times the walk rate; it
   * does not use the default run rate.
   */
  public static Animation runAnim =
      new Animation(1, 39, 30, ROFCreature.DEFAULT_WALK_RATE*1.2f);

  public static Animation attackAnim =
      new Animation(42, 66, 55, 60, ROFCreature.DEFAULT_WALK_RATE, true);

  public static Animation dripAnim =
      new Animation(70, 100, 40, 0.0f);

  /**
   * Frames 70 to 71 are the first two frames of dripAnim, so the lurk pose leads straight into the
   * drip clip.
   */
  public static Animation lurkAnim =
      new Animation(70, 71, 40, 0.0f);

  public static Animation dieAnim =
      new Animation(100, 120, 119, 45, 0.0f, false);

  public static Animation deadAnim =
      new Animation(120, 120, 40, 0.0f);

  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(0.0f, 0.0f, 0.0f);
    cre.torsoLocation.setTo(0.0f, 0.2f, 0.2f);
    cre.headLocation.setTo(0.0f, 0.0f, 1.1f);
    cre.torsoRadius = 0.7f;
    // The head radius is tiny but not zero, so the torso sphere of radius 0.7 holds nearly all of
    // the body.
    cre.headRadius = 0.001f;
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

    cre.lurkActivateAnim = dripAnim;
    cre.lurkAnim = lurkAnim;
  }

}
