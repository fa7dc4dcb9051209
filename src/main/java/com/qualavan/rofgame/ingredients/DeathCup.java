/*
 * Death cup edible flower; only its name is set, over EdibleFlower.
 */
package com.qualavan.rofgame.ingredients;

public class DeathCup extends EdibleFlower {
	
	
	public DeathCup() {
		name = "DEATH CUP";
	}

}
