/*
 * Two-rank sword-tree perk that sets the chance to sneak behind enemies.
 */
package com.qualavan.rofgame.perks;

public class StealthPerk extends Perk {
    public StealthPerk() {
        super(Perk.SWORDS,"Stealth");
        
        addRank(5,"You will be able to sneak up behind 50% of enemies.");
        addRank(7,"You will be able to sneak up behind 95% of enemies.");
    }

    /**
     * Rank 1 gives 50, rank 2 gives 95, and anything else gives 10.
     */
    public float getStealthSkill() {
        return pointsAllocated==1?50:pointsAllocated==2?95:10;
    }
}
