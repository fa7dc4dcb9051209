/*
 * Defines a sword whose create passes its settings, the LG_SWORD size and a perk list to
 * Sword.create and returns itself for chaining. The perks are two DRAIN damage type bonuses and
 * two LIGHTER perks carrying 0.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GhostBlade extends Sword {
    public GhostBlade create() {
        super.create(15,5, LG_SWORD, new ItemPerk[] {
            new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.DRAIN),
            new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.DRAIN),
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
