/*
 * Defines an armor piece whose create method fills in the inherited Armor state through
 * super.create and returns the same instance, so setup chains as new GamekeepersBoots().create().
 * The display name and description overrides only defer to Armor.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GamekeepersBoots extends Armor {
    public GamekeepersBoots create() {
        // Four perks, each of the ATTRIBUTE_BUF kind paired with the attribute it targets;
        // ICE_RESIST is listed twice.
        super.create(7, 3, 4, new ItemPerk[] {
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.GAMEKEEPING_SKILL_PTS),
            new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.WEIGHT_CAP),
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
