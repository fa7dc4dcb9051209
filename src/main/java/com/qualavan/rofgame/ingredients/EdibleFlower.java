/*
 * Base for flower ingredients; only the edible-flower category answers true.
 */
package com.qualavan.rofgame.ingredients;

public class EdibleFlower extends IngredientItem {
	
	
	public boolean isCategory(int cat) {
		if (cat == EDIBLE_FLOWER_CAT) return true;
		return false;
	}

}
