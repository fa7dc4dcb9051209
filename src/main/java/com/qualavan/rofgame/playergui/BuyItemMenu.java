/*
 * Shows one merchant item for purchase and carries out the sale. The constructor asks the item
 * whether the player meets its requirements. A null answer adds a buy button priced at the
 * merchant value. Any other answer is shown as text above the name and description, and only
 * cancel is offered. Pressing buy checks gold, takes the price, adds a copy of the item to the
 * player's inventory, logs the purchase and pops this menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DUtil;
import com.qualavan.rofgame.gamemech.InventoryItem;

class BuyItemMenu extends MultiMenu {
    
    /**
     * The merchant's entry; a purchase adds the info of a new InventoryItem filled from it, not
     * this object.
     */
    InventoryItem item;
    
    public BuyItemMenu(GameEnvironment gameEnv, InventoryItem item) {
        super(gameEnv);
        
        this.item = item;
       
        String reqVerifyResponse = item.info.verifyItemRequirements(player.status);

        setHeaderText("BUY ITEM");
        
        String txt = "";
        
        // Null means every requirement is met; with a non-null message no buy button exists, so
        // the sale cannot start from this menu.
        if (reqVerifyResponse == null) {
            addButton("buy", null, "BUY FOR "+item.info.getMerchantValue()+"G", true);
            addButton("cancel", null, "CANCEL", true);

            
            txt += " \n "+item.info.getDisplayName(player.status)+" \n " +
                "\n "+item.info.getDescription(player.status);
        } else {
            addButton("cancel", null, "CANCEL", true);
                    
            txt += " \n "+reqVerifyResponse+" \n ";
            txt += " \n "+item.info.getDisplayName(player.status)+" \n " +
                "\n "+item.info.getDescription(player.status);
        }
        
        addTextArea(txt);
        setFooterText("GOLD: " + player.status.gold);
    }
    
    

    @Override
    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        if ("buy".equals(mmi.id)) {
            // Gold is checked at press time; for example, 90 gold against a 120G item pushes the
            // NOT ENOUGH GOLD dialog on top and leaves this menu open.
            if (player.status.gold >= item.info.getMerchantValue()) {
                player.status.gold -= item.info.getMerchantValue();

                // Add item to player inventory
                InventoryItem srcItem = item;
                InventoryItem destItem = new InventoryItem();

                // Fills a fresh InventoryItem from the merchant's entry; only its info is handed
                // to the player's inventory below.
                GE3DUtil.cloneGE3D(srcItem, destItem);

                player.status.inventory.addItem(destItem.info);

                // Add message to the log
                player.addMessage("BOUGHT "+destItem.getMenuDisplayName(player.status));
                
                // Close the menu
                menuManager.popMenu();
            } else {
                menuManager.pushMenu(
                new OkMenu(
                    gameEnv, 
                    "NOT ENOUGH GOLD", 
                    "", 
                    "YOU DO NOT HAVE ENOUGH MONEY FOR THIS ITEM."
                ));
            }
        } else if ("cancel".equals(mmi.id)) {
            // Close the menu
            menuManager.popMenu();
        }
    }
    
    
    
}
