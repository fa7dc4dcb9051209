/*
 * Gamekeeping perk with two ranks, needing skill 3 and 5, giving three bonuses that all scale from
 * the same point count: cold resistance, breath hold and carrying capacity.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class MountaineerPerk extends Perk {

    public MountaineerPerk(){
        super(GAMEKEEPING, "MOUNTAINEER");
        // The name and rank texts are already written in capitals, so getName and getDesc return
        // them unchanged.
        convertToUpper=false;
        addRank(3, "RECEIVE A 10% BONUS TO COLD RESISTANCE, 15y BONUS TO BREATH HOLD, AND CARRYING CAPACITY IS INCREASED BY 5.");
        addRank(5, "RECEIVE A 20% BONUS TO COLD RESISTANCE, 30y BONUS TO BREATH HOLD, AND CARRYING CAPACITY IS INCREASED BY 10.");
    }
    
    public float getColdResistBonus(){
    	return (pointsAllocated==1 ? 10f :
		(pointsAllocated==2 ? 20f :
			0f));
    }

    public float getBreathHoldBonus(){
    	return (pointsAllocated==1 ? 15f :
    			(pointsAllocated==2 ? 30f :
    				0f));
	}
	
	/**
	 * 1 point gives 5 extra capacity and 2 points give 10.
	 */
	public float getCarryBonus(){
    	return (pointsAllocated==1 ?  5f : 
			    (pointsAllocated==2 ? 10f : 
			     0f));
	}

    /**
     * Adds nothing beyond the shared bookkeeping in Perk.
     */
    @Override
	public void modifyPlayer(ROFPlayer player) {
		super.modifyPlayer(player);
	}


}
