/*
 * Alchemy perk with three ranks, needing skill 3, 5 and 7, that unlocks higher healing potion
 * tiers. getBonus gives 10, 15 or 20 percent potion effectiveness, and 0 otherwise.
 */
package com.qualavan.rofgame.perks;

public class HealerPerk extends Perk{

	public HealerPerk(){
		super(ALCHEMY, "Healer");
		addRank(3, "You are able to brew rank 1 (Adept) healing potions. Healing and restoring potions used are 10% more effective.");
		addRank(5, "You are able to brew rank 2 (Expert) healing potions. Healing and restoring potions used are 15% more effective.");
		addRank(7, "You are able to brew rank 3 (Master) healing potions. Healing and restoring potions used are 20% more effective.");
	}
	
	public float getBonus(){
		return (pointsAllocated==1 ? 10 : 
				(pointsAllocated==2 ? 15 : 
					(pointsAllocated==3 ? 20 : 
						0)));
	}
}
