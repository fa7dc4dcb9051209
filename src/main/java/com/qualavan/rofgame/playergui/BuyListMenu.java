/*
 * Base for the category buy lists. It walks the merchant's item list and asks the subclass filter
 * about each entry. Each kept entry gets a button with its name and price, and the button's data
 * holds the entry's index in that list. Pressing a button opens a purchase menu for that entry.
 * When a child closes, the buttons are rebuilt so the filters and the gold footer are current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

abstract class BuyListMenu extends MultiMenu {
    String name = "NO NAME";
    ArrayList<InventoryItem> inventory;
    
    public BuyListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory, String name) {
        super(gameEnv);
        
        this.name = name;
        this.inventory = inventory;
        
        populateInventory();
    }
    
    void populateInventory() {
        setHeaderText(this.name);
        
        int inventorySize = inventory.size();
        
        for (int i = 0; i < inventorySize; i++) {
            InventoryItem itm = inventory.get(i);
            
            if (showInList(itm)) {                    
                // Name and price are joined into one BTN_MAX_CHARS-wide row, for example a name and "120G".
                String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), ""+itm.info.getMerchantValue()+"G", MultiMenuItemComponent.BTN_MAX_CHARS);
                // The list index is stored rather than the item, and the press handler resolves it
                // against the same list.
                addButton("idx" + i, new Integer(i), txt, true);
            }
        }
        
        setFooterText("GOLD: " + player.status.gold);
    }
    
    abstract boolean showInList(InventoryItem itm);

    @Override
    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);
        
        // Only item buttons carry an index; a press on anything without data does nothing.
        if (mmi.data != null) {
            int invIdx = (Integer) mmi.data;
            
            menuManager.pushMenu(
                new BuyItemMenu(
                    gameEnv, 
                    inventory.get(invIdx)
                )
            );
        }
    }

    @Override
    public void handleChildClosed(MultiMenu childMenu) {
        // Clearing first keeps a rebuild from appending a second set of buttons.
        items.clear();
        populateInventory();
    }
}
