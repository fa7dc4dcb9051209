/*
 * Narrows the sell list to armor. showInList admits only items in the armor sort group, then
 * applies the base checks on sell value, droppability and quantity.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class SellArmorListMenu extends SellListMenu
{
	public SellArmorListMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "SELL ARMOR");
	}
	
	@Override
	protected boolean showInList(InventoryItem itm)
	{
		if(itm.info.getMenuSortGroup() == GameItem.ARMOR_SG)
			return super.showInList(itm);
		return false;
	}
}
