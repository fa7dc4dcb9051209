/*
 * Take-from list limited to potions; the parent's showInList always returns true, so the POTION_SG
 * test alone decides.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class TakePotionsListMenu extends TakeFromStorageListMenu
	{
	public					TakePotionsListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "TAKE POTIONS");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.POTION_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
