/*
 * Orders inventory items so those with active passive effects come first, then sorts them by sort
 * name without regard to case. Pairs where either info or either sort name is missing compare as
 * equal.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.Comparator;

class AlphaSort implements Comparator<InventoryItem> {
	
	public int compare(InventoryItem o1, InventoryItem o2) {
		int i = 0;
		
		if(o1.info != null && o2.info != null) {
			String o1Name = o1.info.getSortName();
			String o2Name = o2.info.getSortName();
			
			if(o1Name != null && o2Name != null) {
				if(o1.passiveEffectsActive == o2.passiveEffectsActive) {
					i = o1Name.compareToIgnoreCase(o2Name);
				} else {
					if(o1.passiveEffectsActive) {
						i = -1;
					} else {
						i = 1;
					}
				}
			}
		}
		
		return i;
	}

	
	
}
