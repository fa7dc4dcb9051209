/*
 * Archaeology perk with two ranks, needing skill 3 and 5. getBonus turns 1 or 2 allocated points
 * into 10 or 20, and anything else into 0.
 */
package com.qualavan.rofgame.perks;

public class AcademiaPerk extends Perk{

	public AcademiaPerk(){
		super(ARCHAEOLOGY, "Academia");
		addRank(3, "Improves the chance of identifying items 10%.");
		addRank(5, "Improves the chance of identifying items 20%.");
	}
	
	public float getBonus(){
		return (pointsAllocated==1 ? 10f : 
				(pointsAllocated==2 ? 20f : 
				 0f));
	}
}
