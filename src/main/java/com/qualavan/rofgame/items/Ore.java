package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

/**
 * Represents metal ore as a stackable item of type ORE, sorted into the ORE_SG menu group. It
 * answers false for every category, and its value equals its quantity, so a stack of 40 is worth
 * 40.
 */
public class Ore extends GameItem {  
    public Ore create(int quantity) {
        this.quantity = quantity;
        return this;
    }  
    @Override
    public int getType() {
        return GameItem.ORE;
    }
    @Override
    public boolean isCategory(int cat) {
        return false;
    }
    @Override
    public int getMenuSortGroup() {
        return GameItem.ORE_SG;
    }
    @Override
    public boolean isStackable() {
        return true;
    }
    @Override
    public String getDescription() {
        return "USED TO REPAIR AND UPGRADE ITEMS.";
    }
    @Override
    public String getDisplayName() {
        return "METAL ORE";
    }  
    @Override
    public int getValue() {
        // This is the whole stack's value, unlike Gem, which prices a single piece.
        return quantity;
    }    
}
