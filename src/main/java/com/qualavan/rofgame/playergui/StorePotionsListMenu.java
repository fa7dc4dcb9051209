/*
 * Put-in list limited to potions: an item is shown only if its sort group is POTION_SG and the
 * parent's showInList also accepts it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class StorePotionsListMenu extends PutInStorageListMenu
	{
	public					StorePotionsListMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "STORE POTIONS");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		if(itm.info.getMenuSortGroup() == GameItem.POTION_SG)
			{return(super.showInList(itm));}
		return(false);
		}
	}
