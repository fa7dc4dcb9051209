/*
 * Defines a ring built on Armor with the same integer settings as GovernorsRing1. Its six perks
 * split evenly between ALC_SKILL_PTS and ARCHAEOLOGY_SKILL_PTS buffs. create returns the instance
 * for chaining.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GovernorsRing2 extends Armor {
    public GovernorsRing2 create() {
        super.create(16, 3, 5, new ItemPerk[] {
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ALC_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ALC_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ALC_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ARCHAEOLOGY_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ARCHAEOLOGY_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ARCHAEOLOGY_SKILL_PTS)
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
