/*
 * Asks the player to confirm dropping one inventory item, identified by its inventory id, and
 * drops it on yes. Either button closes the menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class ConfirmItemDropMenu extends MultiMenu {
    /**
     * Stays false on cancel; it becomes true only after dropItem has run.
     */
    boolean itemDropped = false;
    int invId;
    
    public ConfirmItemDropMenu(GameEnvironment gameEnv, int invId) {
        super(gameEnv);
        
        this.invId = invId;
        
        // The id must resolve to an item here, since its info is read at once to build the prompt.
        GameItem gameItm = player.status.inventory.getItemById(invId).info;
        
        setHeaderText("DROP ITEM");
        addButton("yes", null, "YES, DROP ITEM", true);
        addButton("no", null, "NO, CANCEL", true);
        addTextArea(" \n "+gameItm.getDisplayName()+" \n \n " +
                "ARE YOU SURE YOU WISH TO DROP THIS ITEM?");
        setFooterText("");
    }

    @Override
    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        if ("yes".equals(items.get(idx).id)) {
            // The item is looked up again by id at press time rather than kept from the
            // constructor.
            InventoryItem itm = player.status.inventory.getItemById(invId);
            player.status.inventory.dropItem(itm.inventoryId);
            itemDropped = true;
        }
        
        menuManager.popMenu();
    }
    
    
}
