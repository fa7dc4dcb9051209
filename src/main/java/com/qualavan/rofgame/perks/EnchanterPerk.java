/*
 * Smithing perk with one rank at skill 7. isEnchantingActive is true once any point is allocated.
 */
package com.qualavan.rofgame.perks;

public class EnchanterPerk extends Perk{

    public EnchanterPerk(){
        super(SMITHING, "Enchanter");
        addRank(7, "Allows you to enchant armor and weapons with elemental powers.");
    }

    public boolean isEnchantingActive(){
        return pointsAllocated >= 1;
    }
}
