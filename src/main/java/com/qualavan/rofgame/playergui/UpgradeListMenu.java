/*
 * Lists the player's upgradeable inventory, either spells or all other items, and opens an
 * UpgradeItemMenu for the chosen one. The list is rebuilt whenever that child closes, so the
 * footer balance stays current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class UpgradeListMenu extends MultiMenu
{
	ArrayList<GameItem> inventory;
	boolean spellImprove;
	public UpgradeListMenu(GameEnvironment gameEnv,boolean spellImprove)
	{
		super(gameEnv);
		this.spellImprove = spellImprove;
		populateInventory();
	}
	
	void populateInventory()
	{
		String txt;
		ArrayList<InventoryItem> list;
		if(spellImprove)
		{
			setHeaderText("IMPROVE SPELLS");
			// Spells are listed alphabetically; items use the general inventory sort order.
			list = GUIUtil.sortInventoryAlpha(player.status.inventory.items);
			addSecHeader("SELECT A SPELL:");
		}
		else
		{
			setHeaderText("UPGRADE ITEMS");
			list = GUIUtil.sortInventory(player.status.inventory.items);
			addSecHeader("SELECT AN ITEM:");
		}
		
		int inventorySize = list.size();
		for(int i = 0;i < inventorySize;i++)
		{
			InventoryItem itm = list.get(i);
			
			// An ability counts as a non-spell even if it is in the spell category, so an
			// upgradeable ability appears in item mode.
			boolean isSpell = itm.info.isCategory(GameItem.SPELL_CAT) && !itm.info.isCategory(GameItem.ABILITY);
			boolean matchesMode = (isSpell && spellImprove) || (!isSpell && !spellImprove);
			if(itm.info.upgradeable() && matchesMode)
			{
				txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), " ", MultiMenuItemComponent.BTN_MAX_CHARS);
				// The id carries the position in the sorted list, and the data carries the
				// inventory id that UpgradeItemMenu looks up.
				addButton("idx"+i, new Integer(itm.inventoryId), txt, true);
			}
		}
		
		if(spellImprove)
			setFooterText("GOLD: " + player.status.gold);
		else
			setFooterText("ORE: " + player.status.ore);
	}
	
	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		// Entries without data are ignored.
		if(mmi.data != null)
		{
			int invId = ((Integer)mmi.data).intValue();
			menuManager.pushMenu(new UpgradeItemMenu(gameEnv,invId,spellImprove));
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu)
	{
		items.clear();
		populateInventory();
	}

}
