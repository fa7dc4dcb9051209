/*
 * Lists the player's droppable inventory items in sorted order, each with its weight, and moves
 * the pressed item into storage, then rebuilds the list. showInList is the hook for narrowing the
 * list further; here it accepts everything.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class PutInStorageListMenu extends MultiMenu
{
    String title;

    public PutInStorageListMenu(GameEnvironment gameEnv, String title)
    {
        super(gameEnv);
        this.title = title;
        populateInventory();        
    }
    
    void populateInventory()
    {
        setHeaderText(title);
        
        ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
        for (int i=0, inventorySize = list.size() ; i < inventorySize; i++)
        {
            InventoryItem itm = list.get(i);

            // Only droppable items with a positive quantity.
            if (itm.info.isDroppable() == false || itm.info.getQuantity() <= 0)
            {
                continue;
            }
            if (showInList(itm) == false)
            {
                continue;
            }
            
            String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), GUIUtil.formatNum(itm.info.getModWeight(player.status), 1), MultiMenuItemComponent.BTN_MAX_CHARS);
            // The button keeps inventoryId, not i, since i is only a position in the sorted list
            // and storeItem needs the item's inventory id.
            addButton("store", new Integer(itm.inventoryId), txt, true);
        }

        setFooterText("");
    }
  
    protected boolean showInList(InventoryItem itm)
    {
        return true;
    }
    
    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        MultiMenuItem mmi = items.get(idx);  

        // Among the items this class adds, only the store buttons carry data, so a non-null check
        // is enough to recognise them; the list is then rebuilt so it reflects the inventory after
        // storing.
        if (mmi.data != null)
        {
            int invId = ((Integer)mmi.data).intValue();            
            player.status.inventory.storeItem(invId);
            items.clear();
            populateInventory();
        }
    }
    
    public void handleChildClosed(MultiMenu childMenu)
    {
        items.clear();
        populateInventory();
    }

}
/* PutInStorageListMenu.java */
