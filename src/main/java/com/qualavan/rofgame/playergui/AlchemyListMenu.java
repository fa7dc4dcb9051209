/*
 * Lists only inventory items in the formula or ingredient sort groups under the ALCHEMY heading,
 * labeling each with its menu display name for the player's current status.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class AlchemyListMenu extends InventoryListMenu {

	public AlchemyListMenu(GameEnvironment gameEnv) {
		super(gameEnv, "ALCHEMY");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		return itm.info.getMenuSortGroup() == GameItem.FORMULA_SG || itm.info.getMenuSortGroup() == GameItem.INGREDIENT_SG;
	}

	@Override
	protected String getDisplayTxt(InventoryItem itm) {
		return itm.getMenuDisplayName(player.status);
	}

}
