/*
 * Storage menu with four category buttons; a press matches the button id and pushes the take list
 * for weapons, armor, potions or miscellaneous items. An id that matches none does nothing. The
 * buttons are cleared and rebuilt whenever a child menu closes, because populateItems only
 * appends.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class TakeFromStorageMenu extends MultiMenu
	{
	public					TakeFromStorageMenu(GameEnvironment gameEnv)
		{
		super(gameEnv);
		populateItems();
		}
	void					populateItems()
		{
		setHeaderText("TAKE FROM STORAGE");
		addButton("weapons", null, "TAKE WEAPONS", true);
		addButton("armor", null, "TAKE ARMOR", true);
		addButton("potions", null, "TAKE POTIONS & RUNES", true);
		addButton("items", null, "TAKE MISCELLANEOUS", true);
		setFooterText("");
		}
	public void				handleMenuPress(int idx, GE3DEnvironment gs)
		{
		MultiMenuItem	mmi = items.get(idx);
		if("weapons".equals(mmi.id) == true)
			{menuManager.pushMenu(new TakeWeaponsListMenu(gameEnv));}
		else if("armor".equals(mmi.id) == true)
			{menuManager.pushMenu(new TakeArmorListMenu(gameEnv));}
		else if("potions".equals(mmi.id) == true)
			{menuManager.pushMenu(new TakePotionsListMenu(gameEnv));}
		else if("items".equals(mmi.id) == true)
			{menuManager.pushMenu(new TakeItemsListMenu(gameEnv));}
		}
	public void				handleChildClosed(MultiMenu childMenu)
		{
		items.clear();
		populateItems();
		}
	}
