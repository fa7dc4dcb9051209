/*
 * Defines a ring built on Armor whose create passes one BREATH_MAX buff, two SPL_SKILL_PTS buffs
 * and one ARCHAEOLOGY_SKILL_PTS buff to Armor.create, then returns the instance for chaining.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class PearlRing extends Armor {
    public PearlRing create() {
        super.create(12, 3, 5, new ItemPerk[] {
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.BREATH_MAX),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ARCHAEOLOGY_SKILL_PTS),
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
