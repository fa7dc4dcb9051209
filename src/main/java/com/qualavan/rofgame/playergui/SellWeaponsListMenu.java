/*
 * Narrows the sell list to the weapon sort group. Those items then face the base sell-value,
 * droppability and quantity checks.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class SellWeaponsListMenu extends SellListMenu
{
	public SellWeaponsListMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "SELL WEAPONS");
	}
	
	@Override
	protected boolean showInList(InventoryItem itm)
	{
		if(itm.info.getMenuSortGroup() == GameItem.WEAPON_SG)
			return super.showInList(itm);
		return false;
	}
}
