/*
 * An ingredient that can't be dropped and always reports a weight of 155, whatever its weight
 * field holds.
 */
package com.qualavan.rofgame.ingredients;

public class HumanCorpse extends IngredientItem {

	public HumanCorpse() {
		name = "HUMAN CORPSE";
	}
	
	
	public boolean isDroppable() {
		return false;
	}
	
	public float getWeight() {
		return 155;
	}
	
	
	
}
