/*
 * Shows one inventory item's details with buttons for the actions its current state allows, and
 * readies the item into an action slot when one is touched. populateItems appends buttons and a
 * description to the menu's item list, so every rebuild clears that list first. A repair, an
 * unequip, or the closing of any child other than a drop confirmation triggers a rebuild, so the
 * buttons match the changed item. A confirmed drop closes this menu as well, because the item is
 * gone.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class ActionItemMenu extends MultiMenu {

	/**
	 * Set only when the item is identified and its requirements are met; read through
	 * showActionButtons().
	 */
	boolean showActionButtons = false;
	int invId;
	
	public ActionItemMenu(GameEnvironment gameEnv, int invId) {
		super(gameEnv);
		this.invId = invId;
		populateItems();
	}	
	
	public void populateItems() {
		InventoryItem itm = player.status.inventory.getItemById(invId);
		GameItem gameItm = itm.info;
		
		// A null response means every requirement is met; otherwise the string explains what is
		// missing and is shown in the description.
		String reqVerifyResponse = itm.info.verifyItemRequirements(player.status);
		boolean itmReqMet;
		if(reqVerifyResponse == null) {
			itmReqMet = true;
		} else {
			itmReqMet = false;
		}
		
		boolean itemIdentified = gameItm.isIdentified();
		String descTxt = "";
		setHeaderText("ITEM DETAILS");
		
		boolean buttonShown = false;
		
		if(itm.info.isCategory(GameItem.POTION_CAT) && itmReqMet) {
			addButton("use", null, "USE", true);
			buttonShown = true;
		}
		
		
		if(itm.info.isDroppable()) {
			addButton("drop", null, "DROP ITEM", true);
			buttonShown = true;
		}
		
		if(itm.info.isDamaged()) {
			if(player.status.perkman != null && player.status.perkman.isFieldRepairsActive()) {
				addButton("repair",  null, "REPAIR (" + itm.info.getRepairCost(player.status) + " ORE)", true);
				buttonShown = true;
			}
		}
		
		if(!itemIdentified) {
			// The chance is cast to an int, so 72.9 shows as 72%.
			String idtxt = GUIUtil.twoPartMenuString("IDENTIFY", (int)player.identifyChance(itm.info) + "%", MultiMenuItemComponent.BTN_MAX_CHARS);
			
			addButton("identify",  new Integer(itm.inventoryId), idtxt, true);
			buttonShown = true;
		}
		
		if(player.status.inventory.isItemReadied(itm.inventoryId)) {
			addButton("unequip",  new Integer(itm.inventoryId), "UNEQUIP", true);
			buttonShown = true;
		}
		
		// The extra blank line separates the buttons from the text only when at least one button
		// was added.
		if(buttonShown) {
			descTxt += " \n ";
		}
		
		// The unidentified message takes precedence, so an unidentified item never shows its name
		// or the equip hint.
		if(!itemIdentified) {
			descTxt += "THIS ITEM IS UNIDENTIFIED. \n \n ";
		} else if(!itmReqMet) {
			descTxt += gameItm.getDisplayName(player.status) + " \n \n ";
			descTxt += reqVerifyResponse + " \n \n ";
		} else {
			descTxt += gameItm.getDisplayName(player.status) + " \n \n ";
			descTxt += "TO EQUIP THIS ITEM, TOUCH ONE OF THE ACTION BUTTONS ON THE LEFT OR RIGHT. \n \n ";
			showActionButtons = true;
		}
		
		descTxt += gameItm.getDescription(player.status);
		addTextArea(descTxt);
		
		setFooterText("");
	}
	
	public String getInfo() {
		return null;
	}
	
	public boolean showActionButtons() {
		return showActionButtons;
	}
	
	public void handleActionButton(GE3DEnvironment gs, int riIdx) {
		// Touches on unavailable slots are ignored.
		boolean slotActive = player.status.inventory.isSlotAvailable(riIdx);
		if(slotActive) {
			// Both counts are taken as if this item were already readied into riIdx. Category 6
			// may hold at most one item and category 1 at most two; past either limit an
			// explanation menu opens and nothing is readied.
			int rifleCountAfter = player.status.inventory.countItemCategoryAfterReady(6, riIdx, invId);
			int gunCountAfter = player.status.inventory.countItemCategoryAfterReady(1, riIdx, invId);
			if(rifleCountAfter > 1) {
				menuManager.pushMenu(new CanNotReadyMenu(gameEnv, "CAN ONLY EQUIP ONE RIFLE AT A TIME."));
			} else if(gunCountAfter > 2) {
				menuManager.pushMenu(new CanNotReadyMenu(gameEnv, "CAN ONLY EQUIP TWO FIREARMS AT A TIME."));
			} else {
				player.status.inventory.setReadiedItem(riIdx, invId);
				player.playUISound("pop2");
			}
		}
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if("drop".equals(mmi.id)) {
			menuManager.pushMenu(new ConfirmItemDropMenu(gameEnv, invId));
		} else if("repair".equals(mmi.id)) {
			InventoryItem item = player.status.inventory.getItemById(invId);
			int repairCost = item.info.getRepairCost(player.status);
			// Ore is spent only when the whole cost is affordable. The repair changes the item, so
			// attributes are recalculated before the list is rebuilt.
			if(player.status.ore >= repairCost) {
				item.info.fix();
				player.status.ore -= repairCost;
				player.status.recalcAttribs();
				gameEnv.playSound("repair", player.getPosition());
				items.clear();
				populateItems();
			} else {
				menuManager.pushMenu(new OkMenu(gameEnv, "REPAIR FAILED", "", "YOU DO NOT HAVE ENOUGH ORE FOR THIS REPAIR."));
			}
		} else if("use".equals(mmi.id)) {
			String result = player.usePotion(invId);
			// A null result means the potion was used, and this menu closes; any string is the
			// reason shown instead.
			if(result == null) {
				menuManager.popMenu();
			} else {
				menuManager.pushMenu(new OkMenu(gameEnv, "UNABLE TO USE", "", result));
			}
		} else if("identify".equals(mmi.id)) {
			InventoryItem itm = player.status.inventory.getItemById(invId);
			
			player.identifyItem(itm.info);
			// Identification can fail, so success is judged by the item's state after the attempt.
			if(itm.info.isIdentified()) {
				gameEnv.playSound("chimes", player.getPosition());
				menuManager.pushMenu(new OkMenu(gameEnv, "ITEM IDENTIFIED", "", "NAME: " + itm.info.getDisplayName() + " \n " 
				+ itm.info.getDescription(player.status)));
			} else {
				menuManager.pushMenu(new OkMenu(gameEnv, "FAILED TO IDENTIFY", "", "YOU WERE UNABLE TO IDENTIFY THE ITEM. SEEK HELP FROM A MORE SKILLED ARCHAEOLOGIST."));
			}
		} else if("unequip".equals(mmi.id)) {
			player.status.inventory.unreadyItem(invId);
			items.clear();
			populateItems();
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu) {
		if(childMenu instanceof ConfirmItemDropMenu) {
			if(((ConfirmItemDropMenu) childMenu).itemDropped) {
				menuManager.popMenu();
			}
		} else {
			items.clear();
			populateItems();
		}
	}	
	
	
}
