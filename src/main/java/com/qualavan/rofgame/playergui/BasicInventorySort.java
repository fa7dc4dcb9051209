/*
 * An inventory comparator. After the formula category handled first, items with active passive
 * effects come before the others. Then lower sort groups come before higher ones.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.Comparator;

class BasicInventorySort implements Comparator<InventoryItem> {

	public int compare(InventoryItem o1, InventoryItem o2) {
		int i = -1;
		GameItem gi1 = o1.info;
		GameItem gi2 = o2.info;

		// Category 4 items go first; two category 4 items compare as equal.
		if(gi1.isCategory(GameItem.CREATE_WIGHT_FORMULA_CAT)) {
			i = gi2.isCategory(GameItem.CREATE_WIGHT_FORMULA_CAT) ? 0 : -1;
		} else if(gi2.isCategory(GameItem.CREATE_WIGHT_FORMULA_CAT)) {
			i = 1;
		} else if(o1.passiveEffectsActive == o2.passiveEffectsActive) {
			int sg1 = gi1.getMenuSortGroup();
			int sg2 = gi2.getMenuSortGroup();
			
			if(sg1 == sg2) {
				// The negated difference puts higher level requirements first: levels 5 and 3 give
				// -2, so the level 5 item sorts ahead.
				i = -(gi1.getLevelRequirement() - gi2.getLevelRequirement());
			} else {
				i = sg1 - sg2;
			}
	
		} else {
			if(o1.passiveEffectsActive) {
				i = -1;
			} else {
				i = 1;
			}
		}
		
		return i;
	}
	
}
