/*
 * Shows one inventory item's name and description, adding EAT for fish and meat and DROP ITEM when
 * the item can be dropped. Eating closes this menu on success. A drop closes it only after the
 * confirm menu reports the item was dropped.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

/**
 * Displays the details of a single inventory item,
 * with actions to eat or drop it where allowed.
 */
class InspectItemMenu extends MultiMenu {

	/**
	 * Kept so the button actions can act on the same inventory item.
	 */
	int invId;

	public InspectItemMenu(GameEnvironment gameEnv, int invId) {
		super(gameEnv);
		this.invId = invId;

		InventoryItem itm = player.status.inventory.getItemById(invId);
		GameItem gameItm = itm.info;
		setHeaderText("ITEM DETAILS");

		boolean buttonAdded = false;
		// category 2 items can be eaten
		if( itm.info.isCategory(GameItem.FISH_MEAT_CAT) ){
			addButton("eat", null, "EAT", true);
			buttonAdded = true;
		}
		
		if( itm.info.isDroppable() ){
			addButton("drop", null, "DROP ITEM", true);
			buttonAdded = true;
		}

		String descTxt = "";
		// The extra line break separates the description from the buttons above it.
		if( buttonAdded )
			descTxt += " \n ";
		
		descTxt += gameItm.getDisplayName(player.status) + " \n \n "
				+ gameItm.getDescription(player.status);
		addTextArea(descTxt);

		setFooterText("");
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);

		if ("drop".equals(mmi.id)) {
			menuManager.pushMenu(new ConfirmItemDropMenu(gameEnv,invId));
		} else if ("eat".equals(mmi.id)) {
			String result = player.eatItem(invId);
			// A null result means the item was eaten, so this menu closes. Any other result is the
			// reason it could not be used.
			if( result == null ){
				menuManager.popMenu();
			} else {
				menuManager.pushMenu( new OkMenu(gameEnv, "UNABLE TO USE", "", result) );
			}
		}
	}

	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Closing only after an actual drop keeps this menu from showing an item that is gone,
		// while a cancelled drop leaves it open.
		if (childMenu instanceof ConfirmItemDropMenu
				&& ((ConfirmItemDropMenu) childMenu).itemDropped) {
			menuManager.popMenu();
		}
	}

}
