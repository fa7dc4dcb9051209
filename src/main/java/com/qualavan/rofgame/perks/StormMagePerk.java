/*
 * Spell-tree perk whose rank bonus PerkManager adds to general spell damage for storm spells.
 */
package com.qualavan.rofgame.perks;

public class StormMagePerk extends Perk {
    public StormMagePerk() {
        super(Perk.SPELLS,"Storm Mage");

        addRank(3,"Increases damage from storm spells by 10%.");
        addRank(5,"Increases damage from storm spells by 20%.");
        addRank(7,"Increases damage from storm spells by 30%.");
    }

    /**
     * Ranks 1 to 3 give 10, 20 and 30; otherwise 0.
     */
    public float getBonus() {
        return pointsAllocated==1?10:pointsAllocated==2?20:pointsAllocated==3?30:0;
    }
}
