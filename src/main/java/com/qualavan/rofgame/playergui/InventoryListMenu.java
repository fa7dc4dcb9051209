/*
 * Builds a list of the player's inventory for one category. populateInventory sorts the inventory,
 * keeps the non-empty items that the subclass's showInList accepts, and adds one button per item
 * that carries its inventoryId. A press looks the item up by that id and pushes a detail menu
 * chosen by item type. Whenever a child menu closes, the list is cleared and rebuilt, so names,
 * weights and the footer reflect changes made there.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

abstract class InventoryListMenu extends MultiMenu
{
	String name = "NO NAME";

	public InventoryListMenu(GameEnvironment gameEnv, String name)
	{
		super(gameEnv);
		this.name = name;
		// Runs during construction, so a subclass's showInList executes before that subclass's own
		// field initializers; overrides must not depend on instance fields.
		populateInventory();
	}

	void populateInventory()
	{
		String txt;
		setHeaderText(name);
		
		ArrayList<InventoryItem> list = sort(player.status.inventory.items);
		InventoryItem itm;
		GameItem gameItm;
		int inventorySize = list.size();
		for (int i=0; i<inventorySize; i++)
		{
			itm = list.get(i);
			gameItm = itm.info;
			if (!gameItm.isEmpty() && showInList(itm))
			{
				txt = getDisplayTxt(itm);
				// The id uses the position in the sorted list, but the data holds the inventoryId,
				// which is what handleMenuPress resolves.
				addButton("idx" + i, new Integer(itm.inventoryId), txt, true);
			}
		}

		setFooterText("WEIGHT: " + GUIUtil.formatNum(player.status.inventory.calculateWeight(),1) + "/" + GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP),1));
	}

	abstract boolean showInList(InventoryItem itm);
	
	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn)
	{
		return GUIUtil.sortInventory(listIn);
	}
	
	protected String getDisplayTxt(InventoryItem itm)
	{
		return GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), GUIUtil.formatNum(itm.info.getModWeight(player.status),1), MultiMenuItemComponent.BTN_MAX_CHARS);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		if (mmi.data != null)
		{
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			int type = itm.info.getType();

			if (type==0)
			{
				menuManager.pushMenu(new WearableItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
			}
			else if (type==GameItem.ACTION_ITEM)
			{
				menuManager.pushMenu(new ActionItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
			}
			else if (type==GameItem.FORMULA)
			{
				menuManager.pushMenu(new FormulaItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
			}
			else if (itm.info.isCategory(GameItem.BOOK_OF_ANCIENT_LIES_CAT))
			{
				menuManager.pushMenu(new BookOfAncientLiesMenu(gameEnv));
			}
			else if (type==GameItem.GOODS)
			{
				// A GOODS item with no description opens no menu.
				if (itm.info.getDescription(player.status)!=null)
				{
					menuManager.pushMenu(new InspectItemMenu(gameEnv, ((Integer)mmi.data).intValue()));
				}
			}
		}
	}

	public void handleChildClosed(MultiMenu childMenu)
	{
		items.clear();
		populateInventory();
	}
}
