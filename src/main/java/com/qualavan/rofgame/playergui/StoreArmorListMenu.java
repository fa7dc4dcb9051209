/*
 * Put-in list limited to armor: an item is shown only if its menu sort group is ARMOR_SG and the
 * parent's showInList also accepts it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class StoreArmorListMenu extends PutInStorageListMenu
	{
	public					StoreArmorListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "STORE ARMOR");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.ARMOR_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
