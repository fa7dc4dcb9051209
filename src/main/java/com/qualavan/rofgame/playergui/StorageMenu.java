/*
 * Top storage menu with two buttons, one that pushes the put-in menu and one that pushes the
 * take-from menu onto the menu manager.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class StorageMenu extends MultiMenu
	{
	public					StorageMenu(GameEnvironment gameEnv)
		{
		super(gameEnv);
		populateItems();
		}
	private void				populateItems()
		{
		setHeaderText("STORAGE CHEST");
		addButton("putin", null, "PUT IN STORAGE", true);
		addButton("takeout", null, "TAKE FROM STORAGE", true);
		setFooterText("");
		}
	public void				handleMenuPress(int idx, GE3DEnvironment gs)
		{
		MultiMenuItem	mmi = items.get(idx);
		if("putin".equals(mmi.id) == true)
			{menuManager.pushMenu(new PutInStorageMenu(gameEnv));}
		else if("takeout".equals(mmi.id) == true)
			{menuManager.pushMenu(new TakeFromStorageMenu(gameEnv));}
		}
	public void				handleChildClosed(MultiMenu childMenu)
		{
		// populateItems appends, so the list is cleared first to avoid doubled buttons when a
		// child menu closes.
		items.clear();
		populateItems();
		}
	}
