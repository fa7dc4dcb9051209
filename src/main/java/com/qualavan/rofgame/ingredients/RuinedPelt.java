/*
 * A ruined deer pelt, still in the deer skin category, valued at a third of DeerSkin's price.
 */
package com.qualavan.rofgame.ingredients;

public class RuinedPelt extends DeerSkin {
	
	public RuinedPelt() {
		name = "RUINED PELT";
	}
	
	public RuinedPelt create(int level, float qualityMod, float weight) {
		super.create(level, qualityMod, weight);
		// Integer division, so 35 becomes 11.
		value = value / 3;
		return this;
	}
	
	public String getDescription() {
		return "A MOLDY RUINED PELT.";
	}

	
	
}
