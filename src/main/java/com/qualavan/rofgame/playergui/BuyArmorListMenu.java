/*
 * Narrows the shared merchant buy list to armor, under the header BUY ARMOR.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyArmorListMenu extends BuyListMenu {

    public BuyArmorListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
        super(gameEnv, inventory, "BUY ARMOR");
    }

    /**
     * Called for each merchant item on every rebuild of the list; true keeps that item as a priced
     * button.
     */
    boolean showInList(InventoryItem itm) {
        return itm.info.getMenuSortGroup() == GameItem.ARMOR_SG;
    }
    
}
