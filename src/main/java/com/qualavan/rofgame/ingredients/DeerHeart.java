/*
 * Deer heart ingredient; only its name differs from IngredientItem defaults.
 */
package com.qualavan.rofgame.ingredients;

public class DeerHeart extends IngredientItem {
	
	
	public DeerHeart() {
		name = "DEER HEART";
	}

	
}
