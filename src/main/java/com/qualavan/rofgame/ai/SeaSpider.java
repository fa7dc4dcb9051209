/*
 * Defines the level-8 sea spider, a BaseSpider variant using the sea skin that lives underwater.
 * It does not override createWeapons, so its weapon comes from BaseSpider.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class SeaSpider extends BaseSpider {

	public SeaSpider() {
		super();
		this.name = "SEA SPIDER";
		this.level = 8;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.SEA_SKIN);
		this.scaleCreature(1.0f);
		this.maxWaterDepth = 100.0f;
	}

	@Override
	protected void initializeStatus() {
		// After the level-based setup, it switches to water breathing only.
		basicInitializeStatus(level);
		status.isWaterBreathing = true;
		status.isAirBreathing = false;
	}

}
