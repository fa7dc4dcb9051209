/*
 * Defines the standard dungeon of level 3 used by Z1Standard. The constructor passes
 * Dungeon.STANDARD to the base class and tags the sub-type. spawnCreature turns each dungeon spawn
 * point into a monster, boss, pile, chest, trap, plant or fish. Random picks come from SpawnUtil.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CryptSpider;
import com.qualavan.rofgame.ai.GoblinOccultist;
import com.qualavan.rofgame.ai.Slime;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1StandardDungeon extends Dungeon {
	public Z1StandardDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, gs);
		// level is set after super, so the rubble, bone, chest and trap spawns below all use 3.
		level = 3;
		dungeonSubType = Z1_STANDARD;
	}

	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// Results 0 and 2 give a CryptSpider, and 1, 3 and 4 a Slime. Any other result falls
			// out of the switch and returns null.
			switch (SpawnUtil.getDungeonSpawn()) {
			case 0:
				return new CryptSpider().create(sp.center, sp.spid);
			case 1:
				return new Slime().create(sp.center, sp.spid);
			case 2:
				return new CryptSpider().create(sp.center, sp.spid);
			case 3:
				return new Slime().create(sp.center, sp.spid);
			case 4:
				return new Slime().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			// Every BOSS point gets a GoblinOccultist.
			return new GoblinOccultist().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.TRAP) {
			return SpawnUtil.getDungeonTrap(sp, level, env);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getDungeonPlant(sp);
		} else if (sp.type == DungeonSpawnPoint.BOSS_DOOR) {
			// boss doors spawn nothing
		} else if (sp.type == DungeonSpawnPoint.FISH) {
			return new FishCommon().create(sp.center, sp.spid);
		}

		// This is reached for BOSS_DOOR, for unlisted types, and for unmatched creature rolls.
		return null;
	}
}
