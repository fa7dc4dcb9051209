/*
 * Alchemy perk with one rank at skill 5 that hands the player a black powder formula item when
 * that rank is bought.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BlackPowderFormula;

import java.util.ArrayList;

public class BlackPowderPerk extends Perk {

	public BlackPowderPerk() {
		super(ALCHEMY, "Black Powder");
		addRank(5, "Allows you to create small batches of black powder.");
	}

	@Override
	public void modifyPlayer(ROFPlayer player) {
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// This runs before super.modifyPlayer increments pointsAllocated, so 0 here means the
		// first rank is being bought. With more points the list stays empty.
		if (pointsAllocated == 0) {
			BlackPowderFormula bpf = new BlackPowderFormula();
			items.add(new InventoryItem(bpf.create(0, true)));
		}
		player.receiveItems(items);
		super.modifyPlayer(player);
	}
}
