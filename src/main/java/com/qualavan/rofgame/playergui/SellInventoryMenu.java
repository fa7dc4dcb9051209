/*
 * Is the top-level sell menu. Each of its four buttons pushes a sell list filtered to one item
 * group, and presses on any other item do nothing.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class SellInventoryMenu extends MultiMenu
{
	public SellInventoryMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		populateItems();
	}
	
	void populateItems()
	{
		setHeaderText("SELL GOODS");
		
		addButton("weapons", null, "SELL WEAPONS", true);
		addButton("armor", null, "SELL ARMOR", true);
		addButton("potions", null, "SELL POTIONS & RUNES", true);
		addButton("items", null, "SELL MISCELLANEOUS", true);
		
		setFooterText("GOLD: "+player.status.gold);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment env) 
	{
		MultiMenuItem mmi = items.get(idx);
		if("weapons".equals(mmi.id))
		{
			menuManager.pushMenu(new SellWeaponsListMenu(gameEnv));
		}
		else if("armor".equals(mmi.id))
		{
			menuManager.pushMenu(new SellArmorListMenu(gameEnv));
		}
		else if("potions".equals(mmi.id))
		{
			menuManager.pushMenu(new SellPotionsListMenu(gameEnv));
		}
		else if("items".equals(mmi.id))
		{
			menuManager.pushMenu(new SellItemsListMenu(gameEnv));
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) 
	{
		// Rebuilds the buttons when a sell list closes, so the gold footer shows the gold earned
		// there. Clearing first keeps the four buttons from being added twice.
		items.clear();
		populateItems();
	}
}
