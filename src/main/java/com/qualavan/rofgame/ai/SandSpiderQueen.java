/*
 * Defines the level-16 spider queen, a larger sand spider that uses the sand skin at double scale.
 * Apart from level, name and size, its weapon, status setup and drop follow the same pattern as
 * the sand spider.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SpiderSilk;
import com.qualavan.rofgame.items.SandSpiderClaw;

import java.util.ArrayList;

public class SandSpiderQueen extends BaseEnemy {

	public SandSpiderQueen() {
		super();
		this.name = "SPIDER QUEEN";
		this.level = 16;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		this.setModel(SpiderAnim.MODEL, SpiderAnim.SAND_SKIN);
		// Scaled 2.0 with false as the second argument, where the sand spider calls the
		// one-argument form at 1.0.
		this.scaleCreature(2.0f, false);
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new SandSpiderClaw().create(level), null);
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marks the body as looted; the only drop is silk created at level 16.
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
