package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

/**
 * Represents gold as a stackable item of type GOLD whose count lives in the inherited quantity
 * field, set by create, which returns the instance.
 */
public class Gold extends GameItem {
    public Gold create(int quantity) {
        this.quantity = quantity;
        return this;
    }
    @Override
    public int getType() {
        return GameItem.GOLD;
    }
    @Override
    public String getDescription() {
        return "GOLD";
    }
    @Override
    public String getDisplayName() {
        return "GOLD";
    }
    @Override
    public boolean isStackable() {
        return true;
    }

}
