/*
 * A wolf pelt goods item whose create prices one unit from level and quality with a 3.5 factor.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class WolfPelt extends ValueGoodsItem {

	public WolfPelt() {
		name = "WOLF PELT";
	}
	public WolfPelt create(int level, float qualityMod, float weight) {
		quantity = 1;
		// Example: 10 gold per kill, quality 1 and pelt modifier 1 give 35.
		value = (int)(GameValues.getGoldPerKill(level) * qualityMod * 3.5f * GameValues.peltValueMod);
		this.weight = weight;
		return this;
	}
	
	
	
	
	
	
	
	
}
