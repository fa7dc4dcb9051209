/*
 * Bone pile drawn at double scale. Each call to getItemList also spawns a Rot creature at the
 * pile's position with a new spawn point id, so two calls spawn two creatures.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Rot;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

public class RotBonePile extends BonePile {
	
	public RotBonePile() {

		scale = 2f;
	}

	public ArrayList<InventoryItem> getItemList() {

		ArrayList<InventoryItem> items = super.getItemList();
		
		// Summon rot creature
		gameEnv.addObject(new Rot().create(pos, new SpawnPointId()));				
		
		return items;
	}	

}
