/*
 * Nightshade edible flower; category checks come from EdibleFlower, not here.
 */
package com.qualavan.rofgame.ingredients;

public class Nightshade extends EdibleFlower {
	
	
	public Nightshade() {
		name = "NIGHTSHADE";
	}

}
