/*
 * Narrows the shared merchant buy list to the ore sort group, under the header BUY METAL ORE.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyOreListMenu extends BuyListMenu {

    public BuyOreListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
        super(gameEnv, inventory, "BUY METAL ORE");
    }

    /**
     * Items of any other sort group get no button in this list.
     */
    boolean showInList(InventoryItem itm) {
        return itm.info.getMenuSortGroup() == GameItem.ORE_SG;
    }
}
