/*
 * Narrows the shared merchant buy list to formulas the player does not already know, titled BUY
 * FORMULAS.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyFormulasListMenu extends BuyListMenu {

    public BuyFormulasListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
        super(gameEnv, inventory, "BUY FORMULAS");
    }

    boolean showInList(InventoryItem itm) {
        // The knowledge check reruns on every rebuild, so the list follows the player's current
        // inventory.
        return (itm.info.getMenuSortGroup() == GameItem.FORMULA_SG && !player.status.inventory.hasKnowledge(itm.info));
    }

}
