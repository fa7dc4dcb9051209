/*
 * Defines a level-2 mini-boss bear shown as CAVE BEAR, using the black bear skin at full scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;

public class BrownBear extends BaseBear{

	public BrownBear() {
		level = 2;
		name = "CAVE BEAR";
		this.setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		this.scaleCreature(1.0f);
		isMiniBoss = true;
	}

}
