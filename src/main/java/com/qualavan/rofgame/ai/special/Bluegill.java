/*
 * Defines a small level-1 fish whose catch yields meat worth its weight plus a liver. World-state
 * flags give a one-time bonus trinket and mail on the second catch.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatCommon;

import java.util.ArrayList;
import java.util.Random;

public class Bluegill extends BaseFish {
	public Bluegill(){
		super();
		this.initializeBasicFish(1, 
				"SMALL", 
				"fish.gama3d", 
				"fish128.jpg",
				0.5f);
		// Math.random is in [0,1), so weight falls in [2,5).
		this.weight = (float)(Math.random() * 3 + 2);
	}
	protected FishMeat getMeat(){
		return new FishMeatCommon();
	}

	public ArrayList<InventoryItem> takeContents(int fishLevel){
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// Meat value is weight × sword value × 0.5 / 5, truncated and at least 1. Example: weight
		// 4 and sword value 10 give 4×10×0.5/5 = 4.
		int meatValue = (int)((this.weight * GameValues.getSwordValue(fishLevel, 1) * .5f)/5f);
		if(meatValue < 1){ meatValue = 1;}
		Random rand = new Random();
		items.add(new InventoryItem(getMeat().create(meatValue,this.weight)));
		items.add(new InventoryItem(new FishLiver().create(1)));
		// The first catch ever only sets caught_fish1. The second puts a trinket at the front of
		// the list, sets caught_fish2 and sends mail. Later catches yield only meat and liver. The
		// trinket uses this.level, not fishLevel.
		boolean caughtfish1 = (this.gameEnv.getWorldState("caught_fish1") != null);
		boolean caughtfish2 = (this.gameEnv.getWorldState("caught_fish2") != null);
		if(!caughtfish1){
			gameEnv.setWorldState("caught_fish1","true");
		}else if(!caughtfish2){
			items.add(0, new InventoryItem(ItemForge.trinketLoot(this.level, ItemForge.z1RarityDistrib, rand)));
			gameEnv.setWorldState("caught_fish2","true");
			this.gameEnv.getPlayer().addMail("fish rings");
		}
		return items;
	}

}
