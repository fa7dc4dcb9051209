/*
 * Defines a treasure made of four animated meshes (dirt and three bones) that opens from frame 7
 * to 75 at 40 ms per frame, about (75−7)×40 = 2720 ms. Its loot is gold plus a 5% chance of a
 * trinket, generated from a random sequence seeded by the spawn point.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;
import java.util.Random;

public class BonePile extends BaseTreasure {

	public BonePile() {
		this.startFrame=7;
		this.endFrame=75;
		this.timeBetweenFrames = 40;
		this.animModel=new AnimModel[4];
		this.animModelName = new String[]{"bpdirt.gama3d","bpbone01.gama3d","bpbone02.gama3d","bpbone03.gama3d"};
		this.texLoaded = new boolean[4];
		this.texName = new String[]{"SandTexture.jpg","BoneColor.jpg","BoneColor.jpg","BoneColor.jpg"};
		this.displayName = "BONE PILE";
		this.sound = "bones";
	}
	
	public ArrayList<InventoryItem> getItemList(){
		// seeded by spawn point so the same pile always yields the same loot
		Random rand = new Random(this.spid.sux*1+this.spid.suy*100+this.spid.seqid*10000);
		int zone = GameValues.getZoneForLevel(this.level);
		Distribution dist = ItemForge.getRarityDist(zone);
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		float goldmult = .5f;
		// The multiplier is 0.5 × (4 to 6), so gold is 2 to 3 times the level multiplier,
		// truncated. Example: a level multiplier of 10 gives 20 up to just under 30.
		int gold = (int)(goldmult*(4f+2f*rand.nextFloat())*GameValues.getLevelMult(this.level));
		items.add(new InventoryItem(new Gold().create(gold)));
		// A 5% trinket roll taken from the same seeded sequence, so a given pile's result repeats.
		if(rand.nextFloat()<.05f){
			items.add(new InventoryItem(ItemForge.trinketLoot(level, dist, rand)));
		}
		// At level 8 or higher the achievement is processed on every call; this needs gameEnv to
		// be set.
		if(level >= 8){
			this.gameEnv.getPlayer().processAchievement(AchievementId.ANCIENT_BONE_FOUND);
		}
		return items;
	}
}
