/*
 * Sword-tree perk whose three ranks scale the armor gained from an equipped shield.
 */
package com.qualavan.rofgame.perks;

public class ShieldMasteryPerk extends Perk {

    public ShieldMasteryPerk() {
        super(Perk.SWORDS,"Shield Mastery");

        addRank(3,"Increases armor rating received from equiped shield by 25%.");
        addRank(5,"Increases armor rating received from equiped shield by 50%.");
        addRank(7,"Increases armor rating received from equiped shield by 75%.");
    }

    /**
     * Ranks 1 to 3 give 25, 50 and 75; zero or any other count gives 0.
     */
    public float getShieldBonus() {
        return pointsAllocated==1?25f:pointsAllocated==2?50f:pointsAllocated==3?75f:0f;
    }
}
