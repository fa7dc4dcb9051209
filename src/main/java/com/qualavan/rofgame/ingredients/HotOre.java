/*
 * An ingredient named GLOWSTONE; everything else comes from IngredientItem.
 */
package com.qualavan.rofgame.ingredients;

public class HotOre extends IngredientItem {
	
	
	public HotOre() {
		name = "GLOWSTONE";
	}

}
