/*
 * Defines the level-1 spider, a BaseSpider with the wolf skin that replaces the spider weapon with
 * a weak spider claw.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class SmallSpider extends BaseSpider {

	public SmallSpider() {
		super();
		this.name = "SPIDER";
		this.level = 1;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
		this.scaleCreature(1.0f);
	}
	
	@Override
	protected void createWeapons() {
		// The claw is created at level 1.
		basicCreateWeapons(new WeakSpiderClaw().create(level), null);
	}

}
