/*
 * Holds the wolf model and skin file names and its clips, plus two static helpers that configure a
 * creature as a four-legged wolf. setDimensions sets the eye target, dead, torso and head points
 * and radii. setAnim assigns the walk, run, attack (for both melee and ranged), dying and dead
 * clips.
 */
package com.qualavan.assets.animinfo;

import com.qualavan.assets.Animation;
import com.qualavan.rofgame.ai.BaseCreature;
import com.qualavan.rofgame.ai.ROFCreature;

public class WolfAnim {
	public static String MODEL = "wolf.gama3d";
	public static String GREY_SKIN = "WolfSkin.jpg";
	public static String WINTER_SKIN = "WinterWolfSkin.jpg";
	public static String ZOMBIE_SKIN = "zombieWolf.jpg";

	public static Animation walkAnim = new Animation(2,39,60, ROFCreature.DEFAULT_WALK_RATE);
	/**
	 * Takes the same first three arguments as walkAnim and differs only in using the swim rate.
	 */
	public static Animation swimAnim = new Animation(2, 39, 60, ROFCreature.DEFAULT_SWIM_RATE);
	public static Animation runAnim = new Animation(42,66,70, (ROFCreature.DEFAULT_RUN_RATE) * 1.4f);
	public static Animation attackAnim = new Animation(68,106,80,60, ROFCreature.DEFAULT_RUN_RATE, true);
	public static Animation dieAnim = new Animation(111,146,145,60,0, false);
	public static Animation deadAnim = new Animation(146, 146, 60, 0);

	public static void setDimensions(ROFCreature cre) {
		// The eye target's third value is read from cre.eyeHeight, so that field must be set
		// before this call.
		cre.eyeTarget.setTo(0.0F, 2.7F, cre.eyeHeight);
		cre.deadLocation.setTo(-1.2F, -0.3F, 0.0F);
		cre.torsoLocation.setTo(0, -0.25F, 0.8F);
		cre.headLocation.setTo(0, 1.1F, 1.2F);
		cre.torsoRadius = 1.1F;
		cre.headRadius = 0.6F;
		cre.isQuad = true;
	}

	public static void setAnim(BaseCreature cre) {
		cre.walkAnim = walkAnim;
		cre.runAnim = runAnim;
		cre.meleeAnim = attackAnim;
		cre.rangedAnim = attackAnim;
		cre.dyingAnim = dieAnim;
		cre.deadAnim = deadAnim;
	}
}
