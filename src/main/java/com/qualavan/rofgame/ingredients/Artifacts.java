/*
 * Artifacts is a sellable goods item. Its create method sets one unit, a weight, and a value
 * scaled from level and quality. It also adds the artifact category to the categories of
 * ValueGoodsItem.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class Artifacts extends ValueGoodsItem {

	

	public Artifacts() {
		name = "ARTIFACTS";
	}
	
	public Artifacts create(int level, float qualityMod, float weight) {
		quantity = 1;
		// The value is gold per kill times quality times the global artifact modifier, truncated
		// to an int.
		value = (int)(GameValues.getGoldPerKill(level) * qualityMod * GameValues.artifactValueMod);
		this.weight = weight;
		return this;
	}
	
	
	public String getDescription() {
		return "RANDOM ARTIFACTS FOUND IN A RUBBLE PILE. YOU CAN SELL THEM BACK AT CAMP FOR PROFIT.";
	}

	@Override
	public boolean isCategory(int cat) { 
		if (cat == GameItem.ARTIFACT_CAT) return true;
		return super.isCategory(cat);
	}
	
	
}
