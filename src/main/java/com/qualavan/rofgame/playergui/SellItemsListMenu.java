/*
 * Narrows the sell list to miscellaneous items. Only items in the misc sort group reach the base
 * checks on sell value, droppability and quantity.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class SellItemsListMenu extends SellListMenu
{
	public SellItemsListMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "SELL MISCELLANEOUS");
	}
	
	@Override
	protected boolean showInList(InventoryItem itm)
	{
		if(itm.info.getMenuSortGroup() == GameItem.MISC_SG)
			return super.showInList(itm);
		return false;
	}
}
