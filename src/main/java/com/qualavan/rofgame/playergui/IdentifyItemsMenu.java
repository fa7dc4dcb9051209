/*
 * Lists each unidentified inventory item with its identify chance. On a press it attempts
 * identification and reports the outcome in an OkMenu. When that child closes, the list is rebuilt
 * so identified items drop out.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

/**
 * Lists unidentified items with the player's chance of identifying each.
 */
class IdentifyItemsMenu extends MultiMenu {
	
	public IdentifyItemsMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateInventory();
	}

	void populateInventory(){
		setHeaderText("IDENTIFY ITEMS");
		
		ArrayList<InventoryItem> list = GUIUtil.sortNewInventory( player.status.inventory.items );
		int inventorySize = list.size();
		for( int i=0; i < inventorySize; i++){
			InventoryItem itm = list.get(i);
			GameItem gameItm = itm.info;
			if( !gameItm.isIdentified()){
				// The cast truncates the chance, so 37.9 shows as "37%".
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), (int)(player.identifyChance(itm.info))+"%", MultiMenuItemComponent.BTN_MAX_CHARS);
				// The inventory id is stored as button data so handleMenuPress can look the item
				// up again.
				addButton("identify", new Integer(itm.inventoryId), txt, true);
			}
		}
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if( mmi.data != null ){
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			
			if( "identify".equals(mmi.id) ){
				// Success is judged by checking isIdentified after the attempt.
				player.identifyItem( itm.info );
				if( itm.info.isIdentified() ){
					gameEnv.playSound("chimes", player.getPosition());
					menuManager.pushMenu(
						new OkMenu(gameEnv, 
						"ITEM IDENTIFIED", 
						"", 
						"NAME: " + itm.info.getDisplayName() + " \n "
						+ itm.info.getDescription(player.status) ) );
				} else {
					menuManager.pushMenu(new OkMenu(gameEnv, 
							"FAILED TO IDENTIFY", 
							"", 
							"YOU WERE UNABLE TO IDENTIFY THE ITEM. SEEK HELP FROM A MORE SKILLED ARCHAEOLOGIST.") );
				}
			}
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Clearing first prevents duplicate buttons when populateInventory adds the current list
		// again.
		items.clear(); //empty current list
		populateInventory();
	}
	
}
