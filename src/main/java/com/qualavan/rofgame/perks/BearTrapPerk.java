/*
 * Gamekeeping perk with a single rank at skill 7. Buying it puts one bear trap ability item into
 * the player's inventory and then runs the shared point bookkeeping in Perk.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.BearTrapAbility;

import java.util.ArrayList;

public class BearTrapPerk extends Perk {

	public BearTrapPerk() {
		super(GAMEKEEPING, "Bear Trap");
		addRank(7, "You gain the ability to set a bear trap.");
	}

	@Override
	public void modifyPlayer(ROFPlayer player) {
		// receiveItems takes a list, so the single item is wrapped in one.
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new BearTrapAbility().create(1)));
		player.receiveItems(items);
		super.modifyPlayer(player);
	}

}
