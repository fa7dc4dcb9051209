/*
 * Level 11 quest for Z3_UNDERWATER features. In place of gold, its reward list holds one pearl
 * ring item, created anew on each call.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.PearlRing;

import java.util.ArrayList;

public class PearlOfZinzeruna extends DynaQuest {
	
	public PearlOfZinzeruna(){
		super("pearl", Dungeon.Z3_UNDERWATER, 11);
	}
	
	protected ArrayList<InventoryItem> getRewardsList(){
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new PearlRing().create()));
		return rewards;
	}

}
