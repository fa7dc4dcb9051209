/*
 * Defines the level-15 sand spider enemy, which attacks with a sand spider claw scaled to its
 * level. Looting it yields only spider silk created at that level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SpiderSilk;
import com.qualavan.rofgame.items.SandSpiderClaw;

import java.util.ArrayList;

public class SandSpider extends BaseEnemy {

	public SandSpider() {
		super();
		this.name = "SAND SPIDER";
		this.level = 15;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.SAND_SKIN);
		this.scaleCreature(1.0f);
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new SandSpiderClaw().create(level), null);
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marks the body as looted; the single drop is silk created at level 15, with no gold.
		this.itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new SpiderSilk().create(level)));
		return items;
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}

}
