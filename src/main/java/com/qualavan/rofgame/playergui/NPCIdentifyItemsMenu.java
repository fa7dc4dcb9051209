/*
 * Offers paid identification. It lists each unidentified inventory item with its price. When an
 * item is pressed and the player has enough gold, it deducts the price, identifies the item and
 * reports the result in an OkMenu. Closing that child menu rebuilds the list, so the identified
 * item drops out and the gold footer updates.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class NPCIdentifyItemsMenu extends MultiMenu {
	
	public NPCIdentifyItemsMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}
	
	void populateItems() {
		setHeaderText("IDENTIFY ITEMS");
		
		ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
		
		int inventorySize = list.size();
		for(int i=0; i<inventorySize; i++) {
			InventoryItem itm = list.get(i);
			
			GameItem gameItm = itm.info;
			
			if(!gameItm.isIdentified()) {
				int idPrice = getIdPrice(itm);
				
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), idPrice + "G", MultiMenuItemComponent.BTN_MAX_CHARS);
				
				// The button carries the inventory id, which handleMenuPress uses to look the item
				// up again.
				addButton("identify", new Integer(itm.inventoryId), txt, true);
			}
		}
		
		setFooterText("GOLD: " + player.status.gold);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if(mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			
			// The price is recomputed from the item's current value rather than read from the
			// button text.
			int idPrice = getIdPrice(itm);
			
			if("identify".equals(mmi.id)) {
				if(player.status.gold >= idPrice) {
					player.status.gold -= idPrice;
					
					itm.info.identifyItem(100f);
					menuManager.pushMenu(new OkMenu(gameEnv,"ITEM IDENTIFIED","",itm.info.getDisplayName() + " \n \n " + itm.info.getDescription(player.status)));
				}
				else {
					menuManager.pushMenu(new OkMenu(gameEnv,"NOT ENOUGH GOLD","","YOU DO NOT HAVE ENOUGH MONEY FOR THIS SERVICE."));
				}
			}
		}
	}

	private int getIdPrice(InventoryItem itm) {
		int itemValue = itm.info.getValue();
		
		// The price is a quarter of the value plus one, truncated: value 10 gives 3, and value 0
		// gives 1.
		return (int)((itemValue * 0.25f) + 1);
	}

	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateItems();
	}
	
}
