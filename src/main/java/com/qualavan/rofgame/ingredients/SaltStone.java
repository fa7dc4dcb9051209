/*
 * Saltstone ingredient; only its name differs from IngredientItem defaults.
 */
package com.qualavan.rofgame.ingredients;

public class SaltStone extends IngredientItem {
	
	
	public SaltStone() {
		name = "SALTSTONE";
	}
	

	
	
	
}
