/*
 * A goods item whose create makes one pearl weighing 0.1, worth the gold per kill at that level.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class Pearl extends ValueGoodsItem {


	
	public Pearl() {
		name = "PEARL";
	}
	
	public Pearl create(int level) {
		quantity = 1;
		value = GameValues.getGoldPerKill(level);
		weight = 0.1f;
		return this;
	}

	
}
