/*
 * Slime spore ingredient; everything except its name comes from IngredientItem.
 */
package com.qualavan.rofgame.ingredients;

public class SlimeSpore extends IngredientItem {
	
	
	public SlimeSpore() {
		name = "SLIME SPORE";
	}

	
}
