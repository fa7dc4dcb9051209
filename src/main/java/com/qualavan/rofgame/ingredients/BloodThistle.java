/*
 * Blood thistle edible flower; category checks come from EdibleFlower, not here.
 */
package com.qualavan.rofgame.ingredients;

public class BloodThistle extends EdibleFlower {
	
	
	public BloodThistle() {
		name = "BLOOD THISTLE";
	}

}
