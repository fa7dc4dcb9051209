/*
 * Defines a stone chest built from a body model and a lid model that yields a loot list drawn from
 * a random generator. The generator is seeded from the chest's spawn point and the world seed, and
 * the rarity distribution comes from the zone of the chest's level. The constructor sets up the
 * animation frames, the models, the shared texture, the display name and the opening sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class BossStoneChest extends BaseTreasure {

    public BossStoneChest() {
        this.startFrame = 0;
        this.endFrame = 20;
        this.timeBetweenFrames = 40;
        
        // The four arrays are parallel with two entries each: first the chest body, then the lid,
        // both using the same texture file.
        this.animModel = new AnimModel[2];
        this.animModelName = new String[]{"stonechest.gama3d", "stonelid.gama3d"};
        this.texLoaded = new boolean[2];
        this.texName = new String[]{"StoneChest_Texture2.jpg", "StoneChest_Texture2.jpg"};
        
        this.displayName = "STONE CHEST";
        this.sound = "stoneslide";
        
		this.scale = 1.25F;
    }
    
	@Override
	public ArrayList<InventoryItem> getItemList() {
		// The seed weights the spawn-point fields by 1, 100 and 10000 and adds the world seed;
		// e.g. sux 3, suy 2 and seqid 1 give 3 + 200 + 10000 = 10203 plus the world seed. Adding,
		// removing or reordering any draw below shifts every later draw.
		Random rand = new Random((this.spid.sux * 1) + (this.spid.suy * 100) + (this.spid.seqid * 10000) + this.gameEnv.getWorldSeed());

		int zone = GameValues.getZoneForLevel(this.level);
		Distribution dist = ItemForge.getRarityDist(zone);

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// Base gold is 20 to 30, then scaled by treasureGoldMod and the level multiplier and
		// truncated; e.g. a draw of 0.5 gives 25, and with both factors at 2 the result is 100.
		int gold = (int)((20F + (rand.nextFloat() * 10F)) * GameValues.treasureGoldMod * GameValues.getLevelMult(this.level));
		items.add(new InventoryItem(new Gold().create(gold)));
		// Three loot items always, a fourth at 50% odds and a fifth at 25%, checked independently,
		// so 3 to 5 loot items.
		items.add(new InventoryItem(ItemForge.randomLoot(this.level, dist, rand)));
		items.add(new InventoryItem(ItemForge.randomLoot(this.level, dist, rand)));
		items.add(new InventoryItem(ItemForge.randomLoot(this.level, dist, rand)));
		if (rand.nextFloat() < 0.5F) {
			items.add(new InventoryItem(ItemForge.randomLoot(this.level, dist, rand)));
		}
		if (rand.nextFloat() < 0.25F) {
			items.add(new InventoryItem(ItemForge.randomLoot(this.level, dist, rand)));
		}
		// One spell and one formula always, plus a third that is a spell or a formula at even
		// odds, so with gold the list holds 7 to 9 entries.
		items.add(new InventoryItem(ItemForge.spellLoot(this.level, dist, rand)));
		items.add(new InventoryItem(ItemForge.formulaLoot(this.level, dist, rand)));
		if (rand.nextFloat() < 0.5F) {
			items.add(new InventoryItem(ItemForge.spellLoot(this.level, dist, rand)));
		}
		else {
			items.add(new InventoryItem(ItemForge.formulaLoot(this.level, dist, rand)));
		}

		return items;
	}

}
