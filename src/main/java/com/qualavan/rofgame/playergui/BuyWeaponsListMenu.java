/*
 * Narrows the shared merchant buy list to the weapon sort group, under the header BUY WEAPONS.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyWeaponsListMenu extends BuyListMenu {

    public BuyWeaponsListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
        super(gameEnv, inventory, "BUY WEAPONS");
    }
    
    /**
     * Items of any other sort group get no button in this list.
     */
    boolean showInList(InventoryItem itm) {
        return itm.info.getMenuSortGroup() == GameItem.WEAPON_SG;
    }
}
