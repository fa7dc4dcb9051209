/*
 * Narrows the shared merchant buy list to spells the player does not already know, titled BUY
 * SPELLS.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuySpellsListMenu extends BuyListMenu {

    public BuySpellsListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
        super(gameEnv, inventory, "BUY SPELLS");
    }
    
    boolean showInList(InventoryItem itm) {
        // Both conditions are re-evaluated on every rebuild, so known spells drop out as the
        // player's knowledge changes.
        return (itm.info.getMenuSortGroup() == GameItem.SPELL_SG && !player.status.inventory.hasKnowledge(itm.info));
    }
}
