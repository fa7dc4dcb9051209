/*
 * A bear pelt goods item whose create prices one unit from level and quality with a fixed factor
 * of 4.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class BearPelt extends ValueGoodsItem {

	public BearPelt() {
		name = "BEAR PELT";
	}
	public BearPelt create(int level, float qualityMod, float weight) {
		quantity = 1;
		// Example: 10 gold per kill, quality 1 and pelt modifier 1 give 40.
		value = (int)(GameValues.getGoldPerKill(level) * qualityMod * 4.0f * GameValues.peltValueMod);
		this.weight = weight;
		return this;
	}
	
	
	
	
	
	
	
	
}
