/*
 * Morning sun ingredient; only its name differs from IngredientItem defaults.
 */
package com.qualavan.rofgame.ingredients;

public class MorningSun extends IngredientItem {
	
	public MorningSun() {
		name = "MORNING SUN";
	}

	
}
