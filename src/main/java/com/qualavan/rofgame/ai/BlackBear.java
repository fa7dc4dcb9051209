/*
 * Defines a level-3 bear that reuses the black bear model, scaled down to 0.8.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;

public class BlackBear extends BaseBear{

	public BlackBear() {
		level = 3;
		name = "BLACK BEAR";
		this.setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		this.scaleCreature(0.8f);
	}

}
