/*
 * Defines a level-3 spider enemy shown as CRYPT SPIDER, using the shared spider model, animations
 * and wolf skin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class CryptSpider extends BaseSpider {

	public CryptSpider() {
		name = "CRYPT SPIDER";
		level = 3;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
		scaleCreature(1.0f);
	}

}
