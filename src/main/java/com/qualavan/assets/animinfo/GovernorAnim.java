/*
 * Holds a stationary caster on the initiate model. setDimensions sets goblin-sized points, raises
 * the eye target, and then scales all four points by 1.5 while setting larger radii. setAnim puts
 * the idle clip in the walk and run slots and the cast clip in both attack slots.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class GovernorAnim
{
  public static String MODEL = "initiate.gama3d";

  public static String GOV_SKIN ="initiate.jpg";

  public static Animation idleAnim = new Animation(0, 64, 50, 0.0f);

  public static Animation castAnim =
      new Animation(64, 105, 80, 50, ROFCreature.DEFAULT_RUN_RATE, true);

  /**
   * The dying clip ends at 172 with an extra value of 169, and deadAnim holds frame 172.
   */
  public static Animation dieAnim =
      new Animation(106, 172, 169, 40, 0.0f, false);

  public static Animation deadAnim =
      new Animation(172, 172, 40, 0.0f);


  public static void setDimensions(ROFCreature cre)
  {
    cre.deadLocation.setTo(-0.2f, 1.25f, 0.2f);
    cre.torsoLocation.setTo(0.0f, -0.1f, 1.4f);
    cre.headLocation.setTo(0.0f, 0.35f, 2.35f);
    // The 0.5 raise happens before the multiply calls below, so the raised eye target goes through
    // the same 1.5 scaling as the three points above it.
    cre.eyeTarget.z += 0.5f;
    cre.deadLocation.multiply(1.5f);
    cre.torsoLocation.multiply(1.5f);
    cre.headLocation.multiply(1.5f);
    cre.eyeTarget.multiply(1.5f);
    cre.torsoRadius = 1.5f;
    cre.headRadius = 0.8f;
    cre.isQuad = false;
  }

  public static void setAnim(BaseCreature cre)
  {
    cre.idleAnim = idleAnim;
    cre.walkAnim = idleAnim;  //he never walks
    cre.runAnim = idleAnim;

    cre.meleeAnim = castAnim;
    cre.rangedAnim = castAnim;

    cre.dyingAnim = dieAnim;
    cre.deadAnim = deadAnim;

  }

}
