/*
 * Lists sellable inventory as buttons showing each item's name and price. The list is sorted and
 * filtered through showInList, which subclasses narrow. Pressing an entry pushes a SellItemMenu
 * for that item's inventory id, and the list is rebuilt whenever a child menu closes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class SellListMenu extends MultiMenu
{
	ArrayList<GameItem> inventory;
	String title = "SELL INVENTORY";
	public SellListMenu(GameEnvironment gameEnv, String title)
	{
		super(gameEnv);
		this.title = title;
		
		populateInventory();
	}
	
	void populateInventory()
	{
		setHeaderText(title);
		ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
		int inventorySize = list.size();
		
		for(int i=0; i<inventorySize; i++)
		{
			InventoryItem itm = list.get(i);
			// Null entries and entries without info are skipped before showInList runs, since it
			// reads itm.info.
			if(itm != null && itm.info != null && showInList(itm))
			{
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), itm.info.getSellValue()+"G", MultiMenuItemComponent.BTN_MAX_CHARS);
				// The id uses the position in the sorted list. The inventory id travels in data,
				// and handleMenuPress uses only that.
				addButton("idx"+i, new Integer(itm.inventoryId), txt, true);
			}
		}
		setFooterText("GOLD: "+player.status.gold);
	}
	
	protected boolean showInList(InventoryItem itm)
	{
		// An item is sellable only if it is worth more than 0 gold, can be dropped, and has a
		// quantity above 0.
		return itm.info.getSellValue() > 0 && itm.info.isDroppable() && itm.info.getQuantity() > 0;
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment env) 
	{
		MultiMenuItem mmi = items.get(idx);
		if(mmi.data != null)
		{
			int invId = ((Integer)mmi.data).intValue();
			menuManager.pushMenu(new SellItemMenu(gameEnv, invId));
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) 
	{
		// Clearing before repopulating keeps rows from being duplicated. The rebuilt list drops
		// items that were sold out and updates the gold footer.
		items.clear();
		populateInventory();
	}
}
