/*
 * Treasure chest with an animated stone body and lid, drawn at 1.25 scale. Its loot is rolled from
 * a generator seeded by the spawn point id plus the world seed. Each chest gives level-scaled
 * gold, two guaranteed random items, up to two more by chance, exactly one spell or formula, and
 * black powder half the time. Taking the contents first awards level-based experience, shown as a
 * floating number, then hands off to the parent.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.BlackPowder;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class StoneChest extends BaseTreasure {
	
	public StoneChest() {
		
		startFrame = 0;
		endFrame = 20;	
		timeBetweenFrames = 40;
		animModel = new AnimModel[2];
		animModelName = new String[] { "stonechest.gama3d", "stonelid.gama3d" };
		texLoaded = new boolean[2];
		texName = new String[] { "StoneChest_Texture2.jpg", "StoneChest_Texture2.jpg" };
		displayName = "STONE CHEST";
		sound = "stoneslide";
		scale = 1.25f;
	}
	
	public ArrayList<InventoryItem> getItemList() {

		// Adding the world seed makes one spawn point roll differently across worlds but the same
		// within one world.
		Random rand = new Random((spid.sux*1+spid.suy*100+spid.seqid*10000+gameEnv.getWorldSeed()));
		
		int zone = GameValues.getZoneForLevel(level);
		Distribution dist = ItemForge.getRarityDist(zone);

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		
		// E.g. a roll of 0.4 gives a base of 12, which is then scaled by treasureGoldMod and the
		// level multiplier and truncated.
		int gold = (int)((10f + rand.nextFloat()*5f)*GameValues.treasureGoldMod*GameValues.getLevelMult(level));
		items.add(new InventoryItem(new Gold().create(gold)));
		
		items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		
		// The 25% and 12.5% extras are rolled independently, so a chest holds two to four random
		// items.
		if(rand.nextFloat() < 0.25f) {
			
			items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		}
		
		if(rand.nextFloat() < 0.125f) {
			
			items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		}
		
		// Spell or formula loot
		if(rand.nextFloat() < 0.5f) {

			// One roll picks between the two branches, so exactly one spell or one formula is
			// added.
			items.add(new InventoryItem(ItemForge.spellLoot(level,dist,rand)));
		}
		else {
			
			items.add(new InventoryItem(ItemForge.formulaLoot(level,dist,rand)));
		}
		
		// Optional black powder
		if(rand.nextFloat() < 0.5f) {
			
			// Stack size is 5 times the level multiplier, truncated.
			items.add(new InventoryItem(new BlackPowder().create(
					(int)(5f * GameValues.getLevelMult(level)))));
		}

		return items;
	}
	
	public ArrayList<InventoryItem> takeContents() {

		// Create XP and distribute
		int xpAmount = GameValues.getXP(level);
		// The base XP for the chest's level is adjusted by ROFUtil.xpReduction from the player's
		// level; the shown number and the granted amount are the same value.
		int modxp = ROFUtil.xpReduction(gameEnv.getPlayer().getLevel(), level, xpAmount);
		
		WorldVector3D xpNumPos = new WorldVector3D();
		xpNumPos.setTo(pos);
		// Raised 2 units so the number appears above the chest.
		xpNumPos.h += 2f;

		gameEnv.addObject(new DamageNumber(xpNumPos, modxp, 0, DamageNumber.XP_TYPE));
		gameEnv.getPlayer().addExp(modxp);

		// Experience is granted on every call, before the parent returns the contents.
		return super.takeContents();
	}
}
