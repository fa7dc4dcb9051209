/*
 * Defines a level-2 spider enemy shown as CAVE SPIDER, using the shared spider model, animations
 * and wolf skin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class CaveSpider extends BaseSpider {

	public CaveSpider() {
		name = "CAVE SPIDER";
		level = 2;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
		scaleCreature(1.0f);
	}

}
