/*
 * Put-in list limited to weapons: an item is shown only if its sort group is WEAPON_SG and the
 * parent's showInList also accepts it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class StoreWeaponsListMenu extends PutInStorageListMenu
	{
	public					StoreWeaponsListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "STORE WEAPONS");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.WEAPON_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
