/*
 * Holds the wight model and skin file names and its animation clips, plus two static helpers that
 * configure a creature from them. setDimensions sets the dead, torso and head points and radii and
 * marks the creature as not four-legged. setAnim points the creature's clip fields at these shared
 * objects, so walking reuses runAnim and melee and ranged both use attackAnim.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class WightAnim {
	public static String MODEL = "wight.gama3d";
	public static String WIGHT_SKIN = "Wight.jpg";
	public static String DRAUGR_SKIN = "draugr.jpg";
	public static String FATHER_WIGHT_SKIN = "fatherwight.jpg";

	/**
	 * These clips are static and non-final, so every creature given them by setAnim holds the same
	 * objects, and changing one changes it for all of them.
	 */
	public static Animation runAnim = new Animation(2, 20, 60, (ROFCreature.DEFAULT_RUN_RATE) * 1.5f);
	public static Animation attackAnim = new Animation(22,61,30,50, ROFCreature.DEFAULT_RUN_RATE, true);
	public static Animation idleAnim = new Animation(62,108,107,50, ROFCreature.DEFAULT_RUN_RATE, true);
	public static Animation dieAnim = new Animation(118,162,161,40,0, false);
	public static Animation deadAnim = new Animation(162, 162, 40, 0);
	public static Animation lurkAnim = new Animation(162, 162, 40, 0);
	public static Animation getUpAnim = new Animation(164, 211, 60, 0);

	public static void setDimensions(ROFCreature cre) {
		cre.deadLocation.setTo(-0.2F, 1.25F, 0.2F);
		cre.torsoLocation.setTo(0, 0.8F, 2.3F);
		cre.headLocation.setTo(0, 1.55F,3.25F);
		cre.torsoRadius = 0.9F;
		cre.headRadius = 0.45F;
		cre.isQuad = false;
	}

	public static void setAnim(BaseCreature cre) {
		cre.walkAnim = runAnim;
		cre.runAnim = runAnim;
		cre.idleAnim = idleAnim;
		cre.meleeAnim = attackAnim;
		cre.rangedAnim = attackAnim;
		cre.dyingAnim = dieAnim;
		cre.deadAnim = deadAnim;
		cre.lurkAnim = lurkAnim;
		cre.lurkActivateAnim = getUpAnim;
	}
}
