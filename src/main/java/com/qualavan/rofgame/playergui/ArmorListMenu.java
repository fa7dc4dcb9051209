/*
 * An inventory list menu titled ARMOR that shows only items in the armor sort group and keeps the
 * parent's display text.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class ArmorListMenu extends InventoryListMenu {

	public ArmorListMenu(GameEnvironment gameEnv) {
		super(gameEnv, "ARMOR");
	}

	boolean showInList(InventoryItem itm) {
		return itm.info.getMenuSortGroup() == GameItem.ARMOR_SG;
	}
	
}
