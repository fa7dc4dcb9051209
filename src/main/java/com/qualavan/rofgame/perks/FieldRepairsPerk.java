/*
 * Smithing perk with one rank at skill 5. isFieldRepairsActive is true once any point is
 * allocated.
 */
package com.qualavan.rofgame.perks;

public class FieldRepairsPerk extends Perk{

    public FieldRepairsPerk(){
        super(SMITHING, "Field Repairs");
        addRank(5, "Allows you to repair weapons and armor even if away from the forge.");
    }

    public boolean isFieldRepairsActive(){
    	return pointsAllocated >= 1;
	}
}
