/*
 * Archaeology perk with two ranks, needing skill 3 and 5, that drives two separate bonuses from
 * the same point count.
 */
package com.qualavan.rofgame.perks;

public class FieldWorkPerk extends Perk{

	public FieldWorkPerk(){
		super(ARCHAEOLOGY, "Field Work");
		addRank(3, "Increases the value of artifacts found in rubble piles by 10%, and increases chance to disarm traps by %15.");
		addRank(5, "Increases the value of artifacts found in rubble piles by 20%, and increases chance to disarm traps by %30.");
	}
	
	public float getExcavateBonus(){
		return (pointsAllocated==1 ? 10f : 
				(pointsAllocated==2 ? 20f : 
				 0f));
	}
	
	/**
	 * Independent of getExcavateBonus: 1 point gives 15 and 2 points give 30, against 10 and 20
	 * for excavation.
	 */
	public float getTrapBonus(){
		return (pointsAllocated==1 ? 15f : 
			(pointsAllocated==2 ? 30f : 
			 0f));
	}
}
