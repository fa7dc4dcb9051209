/*
 * Configures a level 11 bear with the black skin, scaled up 1.1 times.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;

public class GrizzlyBear extends BaseBear {

	public GrizzlyBear() {
		level = 11;
		name = "GRIZZLY BEAR";
		
		setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		scaleCreature(1.1f);
	}

}
