package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;

/**
 * The goblin chief's wolf, placed beside the chief in the goblin lair and matching its level 4.
 */
public class Fang extends BaseWolf {

	public Fang() {
		name = "FANG";
		// Same level as the chief it guards.
		level = 4;

		setModel(WolfAnim.MODEL, WolfAnim.GREY_SKIN);
		// 1.2 times the wolf model's base size.
		scaleCreature(1.2f);
	}

}
