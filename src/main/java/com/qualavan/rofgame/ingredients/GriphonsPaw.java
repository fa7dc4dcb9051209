/*
 * Griphons paw edible flower; only its name is set over EdibleFlower.
 */
package com.qualavan.rofgame.ingredients;

public class GriphonsPaw extends EdibleFlower {
	
	
	public GriphonsPaw() {
		name = "GRIPHONS PAW";
	}

}
