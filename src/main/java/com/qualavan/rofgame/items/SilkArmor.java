package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

/**
 * Defines light body armor whose create passes one ICE_RESIST buff and three LIGHTER perks
 * carrying 0 to Armor.create. It returns the instance for chaining.
 */
public class SilkArmor extends Armor {
    public SilkArmor create() {
        super.create(7, 2, 1, new ItemPerk[] {
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
            new ItemPerk(ItemPerk.LIGHTER, 0),
            new ItemPerk(ItemPerk.LIGHTER, 0),
            new ItemPerk(ItemPerk.LIGHTER, 0)
        });
        return this;
    }
   @Override
   public String getDisplayName() {
      return super.getDisplayName();
   }   
   @Override
   public String getDescription() {
      return super.getDescription();
   }   
}
