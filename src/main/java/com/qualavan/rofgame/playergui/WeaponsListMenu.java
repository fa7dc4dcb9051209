/*
 * An inventory list filtered to items in the weapon sort group.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class WeaponsListMenu extends InventoryListMenu
{
	public WeaponsListMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "WEAPONS");
	}
	
	boolean showInList(InventoryItem itm)
	{
		// Only items whose menu sort group is the weapon group are listed.
		return itm.info.getMenuSortGroup() == GameItem.WEAPON_SG;
	}
}
