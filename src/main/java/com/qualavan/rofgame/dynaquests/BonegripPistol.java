/*
 * Job-board quest of level 6 for Z2_STANDARD features. Its reward list replaces the default gold
 * with one bonegrip pistol item, which is created anew on each call.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

public class BonegripPistol extends DynaQuest {
	
	public BonegripPistol(){
		super("bonegrip pistol", Dungeon.Z2_STANDARD, 6);
	}
	
	protected ArrayList<InventoryItem> getRewardsList(){
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new com.qualavan.rofgame.items.BonegripPistol().create()));
		return rewards;
	}

}
