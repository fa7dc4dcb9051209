/*
 * Defines a level 1 fish enemy at normal scale, using the trout skin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;

public class GiantGar extends BaseEnemyFish
{
	public GiantGar()
	{		
		this.name = "GIANT GAR";
		this.level = 1;
		
		this.setModel(FishAnim.MODEL, FishAnim.TROUT_SKIN);
		this.scaleCreature(1);
	}
}
