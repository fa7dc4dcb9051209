/*
 * A light goods item whose create makes one unit weighing 0.1, worth exactly the gold per kill at
 * the given level.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class FrostCrystal extends ValueGoodsItem {

	

	public FrostCrystal() {
		name = "FROST CRYSTAL";
	}
	
	public FrostCrystal create(int level) {
		quantity = 1;
		value = GameValues.getGoldPerKill(level);
		weight = 0.1f;
		return this;
	}
	
	
	
	
	
}
