package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.SaltStone;

/**
 * Ingredient spawn drawn as a full model rather than a billboard.
 */
public class SaltStoneSpawn extends Flower {
	
	public SaltStoneSpawn() {
		
		billboard = false;
		modelName = "saltstone";
		ingredientType = new SaltStone();
	}
}
