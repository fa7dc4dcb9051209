/*
 * Animated rubble pile with five models. Its loot is rolled from a generator seeded by the spawn
 * point id, so a given pile replays the same random sequence. It always gives level-scaled gold
 * and artifacts. The player's excavate bonus raises the chances of a trinket, a dagger, a spell
 * and a formula.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.Artifacts;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class RubblePile extends BaseTreasure {
	
	public RubblePile() {
		
		startFrame = 0;
		endFrame = 65;	
		timeBetweenFrames = 40;
		animModel = new AnimModel[5];
		animModelName = new String[] { "rubblebase.gama3d", "rubble01.gama3d", "rubble02.gama3d", "rubble03.gama3d", "rubble04.gama3d" };
		texLoaded = new boolean[5];
		texName = new String[] { "RubbleBase.jpg", "RockBrickMap01.jpg", "RockBrickMap01.jpg", "RockBrickMap01.jpg", "RockBrickMap01.jpg" };
		displayName = "RUBBLE PILE";
		sound = "rubble";
	}
	
	public ArrayList<InventoryItem> getItemList() {

		// Seed weights sux by 1, suy by 100 and seqid by 10000, e.g. sux 3, suy 2, seqid 1 gives
		// 10203; unlike StoneChest, no world seed is added.
		Random rand = new Random((long)(spid.sux*1+spid.suy*100+spid.seqid*10000));
		
		int zone = GameValues.getZoneForLevel(level);
		Distribution dist = ItemForge.getRarityDist(zone);
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		
		// A base of 4 to 6 is halved to 2 to 3, scaled by the level multiplier and truncated, e.g.
		// roll 0.5 and multiplier 2 give (4+1)*0.5*2 = 5.
		int gold = (int)((4f + 2f*rand.nextFloat())*0.5f*GameValues.getLevelMult(level));
		items.add(new InventoryItem(new Gold().create(gold)));

		// Artifact drop, scaled by the player's excavate bonus
		float excavate = gameEnv.getPlayer().getExcavateBonus();
		// Turns a percentage bonus into a multiplier: a bonus of 20 gives 1.2, raising the trinket
		// chance from 0.1 to 0.12.
		excavate = (100f+excavate)/100f;
		
		items.add(new InventoryItem(new Artifacts().create(level, excavate, 2.5f)));

		// Rolls draw from rand in a fixed order, so reordering these checks changes what a given
		// pile drops.
		if(rand.nextFloat() < 0.1f*excavate) {

			// Trinket drop
			GameItem itm = ItemForge.trinketLoot(level, dist, rand);
			itm.makeUnidentified();
			items.add(new InventoryItem(itm));
		}
		
		if(rand.nextFloat() < 0.025f*excavate) {

			// Dagger drop
			GameItem itm = ItemForge.daggerLoot(level, dist, rand);
			itm.makeUnidentified();
			items.add(new InventoryItem(itm));
		}
		
		// Spell loot chance
		if(rand.nextFloat() < 0.5f*excavate) {

			// At a bonus of 100 the multiplier is 2, so this 0.5 chance and the formula chance
			// below become certain.
			items.add(new InventoryItem(ItemForge.spellLoot(level,dist,rand)));
		}
		
		// Formula loot chance
		if(rand.nextFloat() < 0.5f*excavate) {

			items.add(new InventoryItem(ItemForge.formulaLoot(level,dist,rand)));
		}		
		
		return items;
	}
}
