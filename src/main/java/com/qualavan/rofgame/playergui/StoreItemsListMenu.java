/*
 * Put-in list limited to miscellaneous goods: an item is shown only if its sort group is MISC_SG
 * and the parent's showInList also accepts it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class StoreItemsListMenu extends PutInStorageListMenu
	{
	public					StoreItemsListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "STORE MISCELLANEOUS");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.MISC_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
