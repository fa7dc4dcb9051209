/*
 * Sulphur ingredient; only its name differs from IngredientItem defaults.
 */
package com.qualavan.rofgame.ingredients;

public class Sulphur extends IngredientItem {
	
	
	public Sulphur() {
		name = "SULPHUR";
	}
	
	
	
}
