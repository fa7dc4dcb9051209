/*
 * Defines an armor piece that sets up its inherited Armor state in create and returns itself for
 * chaining. It differs from the boots in its third integer setting and in carrying GUN_SKILL_PTS
 * in place of WEIGHT_CAP.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GamekeepersGloves extends Armor {
    public GamekeepersGloves create() {
        // Four ATTRIBUTE_BUF perks, with ICE_RESIST given twice.
        super.create(7, 3, 3, new ItemPerk[] {
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.GAMEKEEPING_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.GUN_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST)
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
