/*
 * Inventory list titled MISCELLANEOUS that keeps only items whose menu sort group is MISC_SG.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class ItemsListMenu extends InventoryListMenu
{
	public ItemsListMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "MISCELLANEOUS");
	}

	boolean showInList(InventoryItem itm)
	{
		return (itm.info.getMenuSortGroup() == GameItem.MISC_SG);
	}
}
