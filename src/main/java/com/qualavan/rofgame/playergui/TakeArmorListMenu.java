/*
 * Take-from list limited to armor; the parent's showInList always returns true, so the ARMOR_SG
 * sort-group test alone decides what is shown.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class TakeArmorListMenu extends TakeFromStorageListMenu
	{
	public					TakeArmorListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "TAKE ARMOR");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.ARMOR_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
