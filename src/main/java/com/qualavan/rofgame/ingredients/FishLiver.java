/*
 * Fish liver ingredient; only its name differs from IngredientItem defaults.
 */
package com.qualavan.rofgame.ingredients;

public class FishLiver extends IngredientItem {
	
	
	public FishLiver() {
		name = "FISH LIVER";		
	}

	
}
