/*
 * Lists damaged inventory items with their repair cost in ore and repairs the pressed item if the
 * player can pay. The footer shows current ore; after a repair, or after the failure notice
 * closes, the list is rebuilt so it reflects the repair and the remaining ore.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class RepairListMenu extends MultiMenu
{
    ArrayList<GameItem> inventory;

    public RepairListMenu(GameEnvironment gameEnv)
    {
        super(gameEnv);
        populateInventory();        
    }
    
    void populateInventory()
    {
        setHeaderText("REPAIR ITEM");
        
        ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);

        addSecHeader("SELECT AN ITEM:");
        for (int i=0, inventorySize = list.size() ; i < inventorySize; i++)
        {
            InventoryItem itm = list.get(i);
            
            if (itm.info.isDamaged() == false)
            {
                continue;
            }
            
            int repairCost = itm.info.getRepairCost(player.status);

            String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), repairCost + " ORE", MultiMenuItemComponent.BTN_MAX_CHARS);
            // Ids are made unique per row from the loop position, while the data is the inventory
            // id used to find the item again on press.
            addButton("idx" + i, new Integer(itm.inventoryId), txt, true);

            
        } 
        setFooterText("ORE: " + player.status.ore);   
    }
   
    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        MultiMenuItem mmi = items.get(idx);
        
        if ("cancel".equals(mmi.id))
        {
            menuManager.popMenu();
        }
        else if (mmi.data != null)
        {
            int invId = ((Integer)mmi.data).intValue();
            InventoryItem item = player.status.inventory.getItemById(invId);
            
            // The cost is computed again at press time instead of being taken from the label.
            int repairCost = item.info.getRepairCost(player.status);

            // With 50 ore and a cost of 30 the item is fixed and 20 ore remains; with a cost of 60
            // nothing changes and a REPAIR FAILED notice opens.
            if (player.status.ore >= repairCost)
            {
                item.info.fix();
                player.status.ore -= repairCost;
                gameEnv.playSound("repair", player.getPosition());
                
                // This runs after fix and the ore deduction, so the recalculation sees the
                // repaired item.
                player.status.recalcAttribs();
                items.clear();
                populateInventory();
            }
            else
            {
                String text = "YOU DO NOT HAVE ENOUGH ORE FOR THIS REPAIR.";        
                menuManager.pushMenu(new OkMenu(gameEnv, "REPAIR FAILED", "", text));
            }

            return;
        }
        
    }
    
    public void handleChildClosed(MultiMenu childMenu)
    {
        items.clear();
        populateInventory();
    }

}
/* RepairListMenu.java */
