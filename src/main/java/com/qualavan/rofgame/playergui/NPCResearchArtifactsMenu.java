/*
 * Trades artifacts for runes and gold. It lists each artifact in the inventory, or shows a notice
 * when there are none. When one is pressed, it gives the player a rune tablet worth a fixed 10
 * plus gold for the rest of the artifact's value, then removes the artifact. An OkMenu reports the
 * result, and closing it rebuilds the list.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

class NPCResearchArtifactsMenu extends MultiMenu {
	
	public NPCResearchArtifactsMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}
	
	void populateItems() {
		setHeaderText("RESEARCH ARTIFACTS");
		
		ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
		
		boolean artifactFound = false;
		int inventorySize = list.size();
		for(int i=0; i<inventorySize; i++) {
			InventoryItem itm = list.get(i);
			
			// category 15: artifacts
			if(itm.info.isCategory(GameItem.ARTIFACT_CAT)) {
				
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), " ", MultiMenuItemComponent.BTN_MAX_CHARS);
				
				addButton("identify", new Integer(itm.inventoryId), txt, true);
				
				artifactFound = true;
			}
		}
		
		if(artifactFound == false) {
			addTextArea("THERE ARE NO ARTIFACTS IN YOUR INVENTORY.");
		}
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if(mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			
			int value = itm.info.getValue();
			
			if("identify".equals(mmi.id)) {
				
				int runeFixedValue = 10;
				// Values below 10 are raised to 11, so the gold is at least 1: value 35 gives 25
				// gold, value 4 gives 1, and a value of exactly 10 gives 0.
				if(value < runeFixedValue) {
					value = runeFixedValue + 1;
				}
				
				Gold gold = new Gold().create(value - runeFixedValue);
				GameItem runes = ItemForge.runeTabletLoot(0,new Random(),runeFixedValue);
				ArrayList<InventoryItem> resultItems = new ArrayList<InventoryItem>();
				resultItems.add(new InventoryItem(runes));
				resultItems.add(new InventoryItem(gold));
				// The rewards are handed over before the artifact is dropped, using the inventory
				// id stored on the button.
				player.receiveItems(resultItems);
				
				player.status.inventory.dropItem(itm.inventoryId);

				menuManager.pushMenu(new OkMenu(gameEnv,"DISCOVERED RUNES","",
						"YOU'VE DISCOVERED RUNES OF POWER AMONGST THE ARTIFACTS. THE REMAINING ARTIFACTS WERE SOLD FOR " + gold.getQuantity() + "G. \n \n "
						 + runes.getDisplayName() + " \n \n " + runes.getDescription(player.status)));
			}
		}
	}

	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateItems();
	}
	
}
