/*
 * Poison gland ingredient; only its name differs from IngredientItem defaults.
 */
package com.qualavan.rofgame.ingredients;

public class PoisonGland extends IngredientItem {
	
	public PoisonGland() {
		name = "POISON GLAND";
	}
	
	
	
}
