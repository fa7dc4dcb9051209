/*
 * Swords perk with two ranks, needing skill 3 and 5. getDuration gives 3 or 6 seconds of boosted
 * regeneration, and 0 with no points.
 */
package com.qualavan.rofgame.perks;

public class BindWoundsPerk extends Perk{

	public BindWoundsPerk(){
		super(SWORDS, "Bind Wounds");
		
		addRank(3, "Health regeneration boosted for 3s after combat.");
		addRank(5, "Health regeneration boosted for 6s after combat.");
	}
	
	public float getDuration(){
		return (pointsAllocated==1 ? 3f : 
				(pointsAllocated==2 ? 6 : 
					0));
	}
}
