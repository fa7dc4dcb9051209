/*
 * Alchemy perk with two ranks, needing skill 3 and 5. getWeightReduction gives 50 or 75 percent,
 * and 0 otherwise.
 */
package com.qualavan.rofgame.perks;

public class ConcentratedBrew extends Perk{

	public ConcentratedBrew(){
		super(ALCHEMY, "Concentrated Brew");
		addRank(3, "All brewed potions weigh 50% less.");
		addRank(5, "All brewed potions weigh 75% less.");
	}
	
	public float getWeightReduction(){
		return (pointsAllocated==1 ? 50f : 
				(pointsAllocated==2 ? 75f : 
					0));
	}
}
