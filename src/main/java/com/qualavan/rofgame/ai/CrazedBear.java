/*
 * Defines a level-12 bear shown as THRALL BEAR, scaled to 1.1 and kept to water no deeper than
 * 1.5.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.RuinedPelt;

import java.util.ArrayList;

public class CrazedBear extends BaseBear {

	public CrazedBear() {
		level = 12;
		name = "THRALL BEAR";
		this.setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		this.scaleCreature(1.1f);
		maxWaterDepth = 1.5f;
	}

	public ArrayList<InventoryItem> takeContents() {
		// Marks the corpse as looted.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<>();
		// The only loot is a ruined pelt made from the bear's current status level; nothing from
		// the parent is included.
		items.add(new InventoryItem(new RuinedPelt().create(status.level, 1, 2.5f)));
		// No other items
		return items;
	}
}
