/*
 * Phoenix feather edible flower; only its name is set over EdibleFlower.
 */
package com.qualavan.rofgame.ingredients;

public class PhoenixFeather extends EdibleFlower {

	
	
	public PhoenixFeather() {
		name = "PHOENIX FEATHER";
	}

}
