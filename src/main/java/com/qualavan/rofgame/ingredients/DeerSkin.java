/*
 * A deer pelt goods item. Its create sets one unit, the given weight and a value from level and
 * quality. It also answers to the deer skin category on top of its parent's categories.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class DeerSkin extends ValueGoodsItem {

	
	public DeerSkin() {
		name = "DEER PELT";
	}
	
	public DeerSkin create(int level, float qualityMod, float weight) {
		quantity = 1;
		// Example: 10 gold per kill, quality 1 and pelt modifier 1 give 35; the cast drops any
		// fraction.
		value = (int)(GameValues.getGoldPerKill(level) * qualityMod * 3.5f * GameValues.peltValueMod);
		this.weight = weight;
		return this;
	}
	
	public boolean isCategory(int cat) {
		if (cat == GameItem.DEER_SKIN_CAT) return true;
		return super.isCategory(cat);
	}
	public String getDescription() {
		return "A FINE DEER SKIN.";
	}
	

}
