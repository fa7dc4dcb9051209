/*
 * Holds the same goblin model, skin names and weapon pairs as GoblinAnim, strings included, with
 * its own clip objects. setDimensions is identical to the goblin's. setAnim fills the same six
 * slots, but here the ranged clip plays the melee frames.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class GoblinChiefAnim
{
  public static String MODEL = "goblin.gama3d";


  /**
   * These skin and weapon strings match GoblinAnim's field for field, but they are separate static
   * fields, so editing one class does not change the other.
   */
  public static String GRUNT_SKIN ="GoblinGrunt.jpg";
  public static String GREEN_SKIN ="Goblin256.jpg";
  public static String SHAMAN_SKIN ="GoblinShaman.jpg";
  public static String KOBOLD_SKIN ="kobold.jpg";
  public static String GIANT_SKIN ="giant.jpg";

  public static String SWORD_MODEL = "sword.gama3d";
  public static String SWORD_TEX = "SwordTexture.jpg";
  public static String STAFF_MODEL = "staff.gama3d";
  public static String STAFF_TEX = "StaffTexture.jpg";

  public static String CLUB_MODEL = "club.gama3d";
  public static String CLUB_TEX = "ClubTexture.jpg";
  public static String AXE_MODEL = "axe.gama3d";
  public static String AXE_TEX = "AxeTexture.jpg";


  public static Animation walkAnim =
      new Animation(4, 39, 35, ROFCreature.DEFAULT_WALK_RATE);

  public static Animation runAnim =
      new Animation(40, 69, 35, ROFCreature.DEFAULT_RUN_RATE);

  public static Animation attackAnim =
      new Animation(71, 106, 80, 50, ROFCreature.DEFAULT_RUN_RATE, true);

  /**
   * Built with exactly the same arguments as attackAnim, so ranged attacks look like melee, but it
   * is a separate object, and changing one does not change the other.
   */
  public static Animation castAnim =
      new Animation(71, 106, 80, 50, ROFCreature.DEFAULT_RUN_RATE, true);

  public static Animation dieAnim =
      new Animation(120, 170, 169, 40, 0.0f, false);

  public static Animation deadAnim =
      new Animation(170, 170, 40, 0.0f);


  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(-0.2f, 1.25f, 0.2f);
    cre.torsoLocation.setTo(0.0f, -0.1f, 1.6f);
    cre.headLocation.setTo(0.0f, 0.35f, 2.35f);
    cre.torsoRadius = 0.7f;
    cre.headRadius = 0.38f;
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
