/*
 * Spells perk with three ranks, needing skill 3, 5 and 7. getBonus maps 1, 2 or 3 points to a 10,
 * 20 or 30 percent fire damage bonus, and 0 otherwise.
 */
package com.qualavan.rofgame.perks;

public class FireMagePerk extends Perk{

	public FireMagePerk(){
		super(SPELLS, "Fire Mage");
		addRank(3, "Increases damage from fire spells by 10%.");
		addRank(5, "Increases damage from fire spells by 20%.");
		addRank(7, "Increases damage from fire spells by 30%.");
	}
	
	public float getBonus(){
		return (pointsAllocated==1 ? 10 : 
				(pointsAllocated==2 ? 20 : 
					(pointsAllocated==3 ? 30 : 
						0)));
	}
}
