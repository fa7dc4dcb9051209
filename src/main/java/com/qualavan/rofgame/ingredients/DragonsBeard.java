/*
 * Dragon's beard edible flower; only its name is set over EdibleFlower.
 */
package com.qualavan.rofgame.ingredients;

public class DragonsBeard extends EdibleFlower {
	
	
	public DragonsBeard() {
		name = "DRAGON'S BEARD";
	}

}
