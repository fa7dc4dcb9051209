/*
 * Lists the player's stored items as buttons and moves a pressed item back out of storage. The
 * stored list is sorted and passed through showInList, which subclasses override to keep a single
 * category. Each item shown becomes an "unstore" button that carries its inventory id. After an
 * unstore or a child close, the buttons are cleared and rebuilt so the list matches what is stored
 * now.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class TakeFromStorageListMenu extends MultiMenu
	{
	String					title;
	public					TakeFromStorageListMenu(GameEnvironment gameEnv, String title)
		{
		super(gameEnv);
		this.title = title;
		populateInventory();
		}
	void					populateInventory()
		{
		setHeaderText(title);
		int							storedInventorySize;
		ArrayList<InventoryItem>	list = player.status.inventory.storedItems;
		// The sorted list returned by GUIUtil replaces the stored list for this pass.
		list = GUIUtil.sortInventory(list);
		int				i;
		InventoryItem	itm;
		String			txt;
		storedInventorySize = list.size();
		for(i=0; i < storedInventorySize; i++)
			{
			itm = list.get(i);
			if(showInList(itm) == true)
				{
				// Each label pairs the display name with the modified weight to one decimal,
				// fitted to BTN_MAX_CHARS.
				txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), GUIUtil.formatNum(itm.info.getModWeight(player.status), 1), MultiMenuItemComponent.BTN_MAX_CHARS);
				addButton("unstore", new Integer(itm.inventoryId), txt, true);
				}
			}
		setFooterText("");
		}
	protected boolean		showInList(InventoryItem itm)
		{
		return(true);
		}
	public void				handleMenuPress(int idx, GE3DEnvironment gs)
		{
		MultiMenuItem	mmi = items.get(idx);
		// Presses on items whose data is null do nothing; an item's data is the boxed inventory id
		// given to unstoreItem.
		if(mmi.data != null)
			{
			int	invId = ((Integer)mmi.data).intValue();
			player.status.inventory.unstoreItem(invId);
			items.clear();
			populateInventory();
			}
		}
	public void				handleChildClosed(MultiMenu childMenu)
		{
		items.clear();
		populateInventory();
		}
	}
