/*
 * Take-from list limited to miscellaneous goods; the parent's showInList always returns true, so
 * the MISC_SG test alone decides.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class TakeItemsListMenu extends TakeFromStorageListMenu
	{
	public					TakeItemsListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "TAKE MISCELLANEOUS");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.MISC_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
