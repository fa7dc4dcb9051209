/*
 * Models a stackable trade good whose per-gem gold value depends only on a rarity tier from 1 to
 * 4. getGemEquivalent turns a gold amount into a single Gem stack of the fitting tier. store and
 * load persist the rarity after the base GameItem fields.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;

import java.io.IOException;

public class Gem extends GameItem {
    /**
     * Per-gem values for rarities 1 to 4, each twice the level multiplier at levels 3, 7, 11 and
     * 15, computed once when the class loads.
     */
    static float z1Value = GameValues.getLevelMult(3) * 2;
    static float z2Value = GameValues.getLevelMult(7) * 2;
    static float z3Value = GameValues.getLevelMult(11) * 2;
    static float z4Value = GameValues.getLevelMult(15) * 2;

    int rarity;
    public Gem create(int quantity, int rarity) {
        this.quantity = quantity;
        this.rarity = rarity;
        return this;
    }

    @Override
    public int getType() {
        return GameItem.GOODS;
    }
    @Override
    public String getDescription() {
        return "A VALUABLE GEM.";
    }
    @Override
    public String getDisplayName() {
        return RarityEnum.getPic(rarity) + " GEM ("+getValue()+"G)";
    }
    @Override
    public String getSortName() {
        return "GEM";
    }    
    @Override
    public boolean isStackable() {
        return true;
    }
    @Override
    public boolean isStackableWith(GameItem itm) {
        // Only gems of the same rarity may share a stack, since value comes from rarity alone.
        return itm instanceof Gem && this.rarity == ((Gem)itm).rarity;
    }
    @Override
    public void stack(GameItem itm) {
        quantity += itm.getQuantity();
    }
    /**
     * Picks the highest tier whose threshold (six gems of the tier below) is strictly exceeded,
     * then counts how many gems of that tier fit. Example: a goldValue of exactly z1Value*6 is not
     * greater, so it stays rarity 1 with quantity 6. The count truncates and is raised to at least
     * 1, so a goldValue of zero or less still yields one rarity 1 gem.
     */
    public static Gem getGemEquivalent(int goldValue) {
        int rarity;
        int quantity;
        if(goldValue > z3Value*6) {
            rarity = 4;
            quantity = (int)(goldValue / z4Value);
        } else if(goldValue > z2Value*6) {
            rarity = 3;
            quantity = (int)(goldValue / z3Value);            
        } else if(goldValue > z1Value*6) {
            rarity = 2;
            quantity = (int)(goldValue / z2Value);            
        } else {
            rarity = 1;
            quantity = (int)(goldValue / z1Value);            
        }
        if(quantity < 1) {
            quantity = 1;
        }
        return new Gem().create(quantity, rarity);
    }
    @Override
    public int getValue() {
        // Returns the value of one gem, not of the stack; quantity plays no part.
        switch(rarity) {
            case 4: return (int)z4Value;
            case 3: return (int)z3Value;
            case 2: return (int)z2Value;
            case 1: return (int)z1Value;
        }
        // Any rarity outside 1 to 4 is priced as rarity 1.
        return (int)z1Value;        
    } 
    @Override
    public int getSellValue() {
        return getValue();
    }
    @Override
    public void load(GE3DInputStream is) throws IOException {
        super.load(is);
        // Must read in the same order store writes: base fields first, then rarity.
        rarity = is.readInt();
    }
    @Override
    public float getWeight() {
        return 0.2f;
    }
    @Override
    public void store(GE3DOutputStream os) throws IOException {
        super.store(os);
        os.writeInt(rarity);
    }

}
