/*
 * Take-from list limited to weapons; the parent's showInList always returns true, so the WEAPON_SG
 * test alone decides.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class TakeWeaponsListMenu extends TakeFromStorageListMenu
	{
	public					TakeWeaponsListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "TAKE WEAPONS");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.WEAPON_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
