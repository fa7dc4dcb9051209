/*
 * Defines clips on the player model for the ice, captain and knight skins, together with a sword
 * model and two sword textures. setDimensions places a tall two-legged body with its head at a
 * height of 3.8. setAnim uses attackAnim for melee and castAnim for ranged.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class GuardianAnim
{
  public static String MODEL = "player.gama3d";

  public static String ICE_SKIN ="icecave.jpg";
  public static String CAPTAIN_SKIN ="captain.png";
  public static String KNIGHT_SKIN ="knight.jpg";

  public static String SWORD_MODEL = "playerSword.gama3d";
  /**
   * The ice sword texture is the same file as ICE_SKIN.
   */
  public static String ICE_SWORD_TEX = "icecave.jpg";
  public static String SWORD_TEX = "SwordTexture.jpg";

  public static Animation walkAnim =
      new Animation(1, 19, 70, ROFCreature.DEFAULT_WALK_RATE);

  /**
   * Uses the walk frames 1 to 19 at a lower third value (55 against 70) and the default run rate.
   */
  public static Animation runAnim =
      new Animation(1, 19, 55, ROFCreature.DEFAULT_RUN_RATE);

  public static Animation attackAnim =
      new Animation(39, 60, 48, 50, ROFCreature.DEFAULT_RUN_RATE, true);

  public static Animation castAnim =
      new Animation(61, 86, 73, 80, ROFCreature.DEFAULT_RUN_RATE, true);

  public static Animation dieAnim =
      new Animation(87, 155, 150, 40, 0.0f, false);

  /**
   * Frame 155 is the end of dieAnim, so the body holds its last dying pose.
   */
  public static Animation deadAnim =
      new Animation(155, 155, 40, 0.0f);



  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(-0.2f, 1.25f, 0.2f);
    cre.torsoLocation.setTo(0.0f, -0.1f, 2.5f);
    cre.headLocation.setTo(0.0f, 0.0f, 3.8f);
    cre.torsoRadius = 1.0f;
    cre.headRadius = 0.5f;
    cre.isQuad = false;
  }

  public static void setAnim(BaseCreature cre)
  {
    cre.walkAnim = walkAnim;
    cre.runAnim = runAnim;
    cre.meleeAnim = attackAnim;
    cre.rangedAnim = castAnim;

    cre.dyingAnim = dieAnim;
    cre.deadAnim = deadAnim;

  }

}
