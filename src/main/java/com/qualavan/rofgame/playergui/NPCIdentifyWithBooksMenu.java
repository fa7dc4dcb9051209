/*
 * Offers free identification. It lists every unidentified inventory item, or shows a notice when
 * there are none. Pressing an item identifies it at no cost and shows its name and description in
 * an OkMenu, and closing that OkMenu rebuilds the list.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class NPCIdentifyWithBooksMenu extends MultiMenu {
	
	public NPCIdentifyWithBooksMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}
	
	void populateItems() {
		setHeaderText("IDENTIFY ITEMS");
		
		ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
		
		boolean itemFound = false;
		int inventorySize = list.size();
		for(int i=0; i<inventorySize; i++) {
			InventoryItem itm = list.get(i);
			
			GameItem gameItm = itm.info;
			
			if(!gameItm.isIdentified()) {
				itemFound = true;
				
				// A single space fills the right side of the button text, where the paid menu
				// shows a price.
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), " ", MultiMenuItemComponent.BTN_MAX_CHARS);
				
				addButton("identify", new Integer(itm.inventoryId), txt, true);
			}
		}
		
		if(itemFound == false) {
			addTextArea("THERE ARE NO UNIDENTIFIED ITEMS IN YOUR INVENTORY.");
		}
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if(mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			
			if("identify".equals(mmi.id)) {

				itm.info.identifyItem(100f);
				menuManager.pushMenu(new OkMenu(gameEnv,"ITEM IDENTIFIED","",itm.info.getDisplayName() + " \n \n " + itm.info.getDescription(player.status)));
				
			}
		}
	}

	public void handleChildClosed(MultiMenu childMenu) {
		// Clearing first keeps the rebuilt list from being appended to the old entries.
		items.clear();
		populateItems();
	}
	
}
