/*
 * Narrows the shared merchant buy list to the potion sort group, under the header BUY POTIONS.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyPotionsListMenu extends BuyListMenu {

    public BuyPotionsListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
        super(gameEnv, inventory, "BUY POTIONS");
    }
    
    /**
     * Items of any other sort group get no button in this list.
     */
    boolean showInList(InventoryItem itm) {
        return itm.info.getMenuSortGroup() == GameItem.POTION_SG;
    }
}
