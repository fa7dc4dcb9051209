/*
 * Narrows the shared merchant buy list to the bullet sort group, under the header BUY BLACK
 * POWDER.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyBulletsListMenu extends BuyListMenu {

    public BuyBulletsListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
        super(gameEnv, inventory, "BUY BLACK POWDER");
    }

    /**
     * Items of any other sort group get no button in this list.
     */
    boolean showInList(InventoryItem itm) {
        return itm.info.getMenuSortGroup() == GameItem.BULLET_SG;
    }

}
