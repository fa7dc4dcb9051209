/*
 * Storage entry menu with four category buttons, each opening a list menu for one kind of item to
 * store. handleMenuPress matches on the button id, so a new category needs both an addButton line
 * and a branch; closing a child clears and rebuilds the four buttons.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class PutInStorageMenu extends MultiMenu
{
    public PutInStorageMenu(GameEnvironment gameEnv)
    {
        super(gameEnv);
        populateItems();
    }
    
    void populateItems()
    {
        setHeaderText("PUT IN STORAGE");
        addButton("weapons", null, "STORE WEAPONS", true); 
        addButton("armor", null, "STORE ARMOR", true); 
        // The "potions" id covers both potions and runes, per its label, and opens
        // StorePotionsListMenu.
        addButton("potions", null, "STORE POTIONS & RUNES", true);         
        addButton("items", null, "STORE MISCELLANEOUS", true); 

        setFooterText("");
    }
    public void handleMenuPress(int idx, GE3DEnvironment gs)
    {
        MultiMenuItem mmi = items.get(idx);  

        
        if ("weapons".equals(mmi.id))
        {
            menuManager.pushMenu(new StoreWeaponsListMenu(gameEnv));
        }
        else if ("armor".equals(mmi.id))
        {
            menuManager.pushMenu(new StoreArmorListMenu(gameEnv));
        }
        else if ("potions".equals(mmi.id))
        {
            menuManager.pushMenu(new StorePotionsListMenu(gameEnv));
        }
        else if ("items".equals(mmi.id))
        {
            menuManager.pushMenu(new StoreItemsListMenu(gameEnv));
        }
    }

    public void handleChildClosed(MultiMenu childMenu)
    {
        items.clear();
        populateItems();
    }    

}
/* PutInStorageMenu.java */
