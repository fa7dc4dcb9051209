/*
 * Defines a level-15 sea-skinned spider that can enter water up to depth 100 and breathes water
 * but not air.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class DeepCrawler extends BaseSpider {

	public DeepCrawler() {
		name = "DEEP CRAWLER";
		level = 15;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.SEA_SKIN);
		scaleCreature(1.0f);
		maxWaterDepth = 100;
	}
	
	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.isWaterBreathing = true;
		status.isAirBreathing = false;
	}

}
