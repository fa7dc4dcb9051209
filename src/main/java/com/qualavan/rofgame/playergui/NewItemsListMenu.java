/*
 * Lists only the newest inventory items. sort orders them by newness and resets a counter, and
 * showInList then accepts the first nine calls. Leaving with back clears the items' new flags.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class NewItemsListMenu extends InventoryListMenu {
	int displayCount = 0;
	
	public NewItemsListMenu(GameEnvironment gameEnv) {
		super(gameEnv,"NEWEST ITEMS");
	}
	
	boolean showInList(InventoryItem itm) {
		displayCount++;
		
		return (displayCount < 10);
	}
	
	public void handleBackButton(GE3DEnvironment gs) {
		player.status.inventory.clearNewItemFlags();
		
		menuManager.popMenu();
	}
	
	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn) {
		displayCount = 0;
		
		return GUIUtil.sortNewInventory(listIn);
	}
}
