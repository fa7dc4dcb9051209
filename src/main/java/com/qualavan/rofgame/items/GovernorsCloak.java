/*
 * Defines a cloak whose create gives Armor four resistance buffs (ice, fire, lightning and poison)
 * and four LIGHTER perks carrying 0, then returns itself for chaining. The name and description
 * overrides only defer to Armor.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GovernorsCloak extends Armor {
    public GovernorsCloak create() {
        super.create(16, 2, 1, new ItemPerk[] {
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.POISON_RESIST),
            new ItemPerk(ItemPerk.LIGHTER, 0),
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
