/*
 * Alchemy-tree perk with three ranks; PerkManager adds its effectiveness bonus to the alchemy
 * skill bonus.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class PoisonerPerk extends Perk {
    public PoisonerPerk() {
        super(Perk.ALCHEMY,"Poisoner");

        addRank(3,"You are able to brew rank 1 (Adept) poisons. Poisons and traps used are 10% more effective.");
        addRank(5,"You are able to brew rank 2 (Expert) poisons. Poisons and traps used are 15% more effective.");
        addRank(7,"You are able to brew rank 3 (Master) poisons. Poisons and traps used are 20% more effective.");
    }

    /**
     * Maps ranks 1, 2 and 3 to 10, 15 and 20; zero points or any other count gives 0.
     */
    public float getBonus() {
        return pointsAllocated==1?10:pointsAllocated==2?15:pointsAllocated==3?20:0;
    }

    public void modifyPlayer(ROFPlayer player ) {
        super.modifyPlayer(player);
    }
}
