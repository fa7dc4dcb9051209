/*
 * Orders inventory items by descending sortNumber, so higher numbers come first.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.Comparator;

class NewInventorySort implements Comparator<InventoryItem> {
    public int compare(InventoryItem o1, InventoryItem o2) {
		return o2.sortNumber - o1.sortNumber;
	}
}
