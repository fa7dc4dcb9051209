/*
 * Defines a ring built on Armor whose create passes four SPL_SKILL_PTS buffs to Armor.create and
 * returns the instance, so setup chains after construction. Its other settings match
 * GovernorsRing2.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GovernorsRing1 extends Armor {
    public GovernorsRing1 create() {
        super.create(16, 3, 5, new ItemPerk[] {
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS)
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
