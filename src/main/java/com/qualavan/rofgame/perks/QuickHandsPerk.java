/*
 * Firearms-tree perk whose reload time reduction grows with rank.
 */
package com.qualavan.rofgame.perks;

public class QuickHandsPerk extends Perk {

    public QuickHandsPerk() {
        super(Perk.FIREARMS,"Quick Hands");

        addRank(3,"Decreases reload time for all firearms by 20%.");
        addRank(5,"Decreases reload time for all firearms by 40%.");
        addRank(7,"Decreases reload time for all firearms by 60%.");
    }

    /**
     * Ranks 1 to 3 give 20, 40 and 60; anything else gives 0.
     */
    public float getReloadTimeBonus() {
        return pointsAllocated==1?20:pointsAllocated==2?40:pointsAllocated==3?60:0;
    }
}
