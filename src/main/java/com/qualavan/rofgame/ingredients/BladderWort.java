/*
 * Bladderwort edible flower; only its name is set here, over EdibleFlower.
 */
package com.qualavan.rofgame.ingredients;

public class BladderWort extends EdibleFlower {
	
	
	public BladderWort() {
		name = "BLADDERWORT";
	}

}
