/*
 * Bear gall ingredient; only its name differs from the IngredientItem defaults.
 */
package com.qualavan.rofgame.ingredients;

public class BearGall extends IngredientItem {
	
	
	public BearGall() {
		name = "BEAR GALL";
	}

	
	
}
