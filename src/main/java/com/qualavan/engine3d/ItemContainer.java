/*
 * Anything that hands over its contents as a list of inventory items.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

public interface ItemContainer {

	public ArrayList<InventoryItem> takeContents();
	
}
