/*
 * Single-rank gamekeeping perk that grants health when a plant is picked.
 */
package com.qualavan.rofgame.perks;

public class SurvivalistPerk extends Perk {
    /**
     * Used both in the rank text and as the returned gain; the text is fixed at construction, so
     * later changes to this value don't reach it.
     */
    static int healthGain = 10;
    public SurvivalistPerk() {
        super(Perk.GAMEKEEPING,"Survivalist");

        addRank(5,"You gain " + healthGain + " health points when you pick any plant. The plant can still be used for alchemy.");
    }

    public float healthGain() {
        return pointsAllocated==1?healthGain:0;
    }
}
