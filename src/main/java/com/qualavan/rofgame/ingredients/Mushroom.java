/*
 * Mushroom edible flower; only its name is set over EdibleFlower.
 */
package com.qualavan.rofgame.ingredients;

public class Mushroom extends EdibleFlower {
	
	
	public Mushroom() {
		name = "MUSHROOM";
	}

}
