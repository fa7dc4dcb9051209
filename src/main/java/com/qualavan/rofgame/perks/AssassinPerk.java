/*
 * Swords perk with two ranks, needing skill 3 and 5, that scales the dagger backstab multiplier.
 */
package com.qualavan.rofgame.perks;

public class AssassinPerk extends Perk{

	public AssassinPerk(){
		super(SWORDS, "Assassin");
		addRank(5, "Using a dagger, you can inflict 4x damage to a surprised enemy with his back turned.");
		addRank(7, "Using a dagger, you can inflict 6x damage to a surprised enemy with his back turned.");
	}
	
	/**
	 * Unlike the other lookups here, zero points or any other count falls back to 2 instead of 0,
	 * so 1 point gives 4 and 2 points give 6.
	 */
	public float getBackStabMultiplier(){
		if (pointsAllocated == 1)
			return 4;
		if (pointsAllocated == 2)
			return 6;
		else
			return 2;
	}
}
