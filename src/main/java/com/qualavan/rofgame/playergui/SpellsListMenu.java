/*
 * Lists the player's spells through InventoryListMenu. It keeps only items in the spell sort
 * group, labels each by its menu display name alone, and sorts the list alphabetically.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class SpellsListMenu extends InventoryListMenu
{

	public SpellsListMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "SPELLS");
	}

	@Override
	boolean showInList(InventoryItem itm) 
	{
		return itm.info.getMenuSortGroup() == GameItem.SPELL_SG;
	}
	
	@Override
	protected String getDisplayTxt(InventoryItem itm)
	{
		return itm.getMenuDisplayName(player.status);
	}
	
	@Override
	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn)
	{
		return GUIUtil.sortInventoryAlpha(listIn);
	}
}
