/*
 * Firearms perk with a single rank at skill 5. slowTime reports whether that rank has been bought.
 */
package com.qualavan.rofgame.perks;

public class DeadeyePerk extends Perk {

    public DeadeyePerk(){
        super(FIREARMS, "Deadeye");
        addRank(5, "Slows time when using a rifle.");
    }


    public boolean slowTime(){
        return pointsAllocated >= 1;
    }

}
