/*
 * Top-level shop menu that offers buy categories based on the kinds of stock the NPC has, and
 * opens the matching filtered list. Magic stock adds spells, formulas and potions. Weapon stock
 * adds weapons, armor, black powder and metal ore. An NPC with both shows all seven, and one with
 * neither shows only the header and gold footer. Every category list gets the same merchant item
 * list, fetched once in the constructor.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyMerchantInventoryMenu extends MultiMenu {
    GameNPC npc;
    /**
     * Passed as-is to each category list, which index into it.
     */
    ArrayList<InventoryItem> inventory;
    
    public BuyMerchantInventoryMenu(GameEnvironment gameEnv, GameNPC npc) {
        super(gameEnv);
        
        this.npc = npc;
        this.inventory = npc.getInventory();
        
        populateItems();
    }
    
    void populateItems() {
        setHeaderText("BUY GOODS");
        
        if (npc.hasMagicInventory()) {
            addButton("spells", null, "BUY SPELLS", true);
            addButton("formulas", null, "BUY FORMULAS", true);
            addButton("potions", null, "BUY POTIONS", true);
        }
        
        if (npc.hasWeaponInventory()) {
            addButton("weapons", null, "BUY WEAPONS", true);
            addButton("armor", null, "BUY ARMOR", true);
            addButton("bullets", null, "BUY BLACK POWDER", true);
            addButton("ore", null, "BUY METAL ORE", true);
        }
        
        setFooterText("GOLD: " + player.status.gold);
    }

    @Override
    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);
        
        // Dispatches on the button id set in populateItems; the ids here must match those exactly,
        // and an unmatched id does nothing.
        if ("weapons".equals(mmi.id)) {
            menuManager.pushMenu(new BuyWeaponsListMenu(gameEnv, inventory));
        } else if ("bullets".equals(mmi.id)) {
            menuManager.pushMenu(new BuyBulletsListMenu(gameEnv, inventory));
        } else if ("ore".equals(mmi.id)) {
            menuManager.pushMenu(new BuyOreListMenu(gameEnv, inventory));
        } else if ("armor".equals(mmi.id)) {
            menuManager.pushMenu(new BuyArmorListMenu(gameEnv, inventory));
        } else if ("spells".equals(mmi.id)) {
            menuManager.pushMenu(new BuySpellsListMenu(gameEnv, inventory));
        } else if ("formulas".equals(mmi.id)) {
            menuManager.pushMenu(new BuyFormulasListMenu(gameEnv, inventory));
        } else if ("potions".equals(mmi.id)) {
            menuManager.pushMenu(new BuyPotionsListMenu(gameEnv, inventory));
        }
    }

    @Override
    public void handleChildClosed(MultiMenu childMenu) {
        // Cleared and rebuilt so the buttons are not duplicated and the gold footer shows what
        // remains after purchases in a child list.
        items.clear();
        populateItems();
    }
}
