/*
 * Defines a sword set up like GhostBlade but with 13 in place of 15 as its first setting and a
 * single DRAIN damage bonus beside two LIGHTER perks. create returns the instance for chaining.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GhostBladeWeak extends Sword {
    public GhostBladeWeak create() {
        super.create(13,5, LG_SWORD, new ItemPerk[] {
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
