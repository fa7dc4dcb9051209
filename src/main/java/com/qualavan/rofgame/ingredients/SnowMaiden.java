/*
 * Snow maiden edible flower; only its name is set over EdibleFlower.
 */
package com.qualavan.rofgame.ingredients;

public class SnowMaiden extends EdibleFlower {
	
	
	public SnowMaiden() {
		name = "SNOW MAIDEN";
	}

}
