/*
 * Smithing perk with two ranks, needing skill 3 and 5. getBonus gives 20 or 40 percent more ore,
 * and 0 otherwise.
 */
package com.qualavan.rofgame.perks;

public class MiningPerk extends Perk{

	public MiningPerk(){
		super(SMITHING, "Mining");
		addRank(3, "Increases the amount of ore mined by 20%.");
		addRank(5, "Increases the amount of ore mined by 40%.");
	}
	
	public float getBonus(){
		return (pointsAllocated==1 ? 20f : 
				(pointsAllocated==2 ? 40f : 
				 0f));
	}
}
