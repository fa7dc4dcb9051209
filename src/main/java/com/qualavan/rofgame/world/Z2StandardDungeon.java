/*
 * Sets up a stone-textured dungeon at level 6 with the Z2_STANDARD subtype. It maps each dungeon
 * spawn point type to crypt creatures, a crypt lurker boss, bone piles, traps, fish, plants or a
 * boss chest, and returns null for unlisted types.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CryptDweller;
import com.qualavan.rofgame.ai.CryptLurker;
import com.qualavan.rofgame.ai.Rot;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RotBonePile;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2StandardDungeon extends Dungeon {

	public Z2StandardDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, gs);
		level = 6;
		ruinTex = "stone3.jpg";
		wallTex = "stone8.jpg";
		floorTex = "stone8.jpg";
		dungeonSubType = Z2_STANDARD;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// Rolls 0 and 2 give a crypt dweller and 1, 3 and 4 a rot; any other value falls
			// through to the final null.
			switch (SpawnUtil.getDungeonSpawn()) {
				case 0 : return new CryptDweller().create(sp.center, sp.spid);
				case 1 : return new Rot().create(sp.center, sp.spid);
				case 2 : return new CryptDweller().create(sp.center, sp.spid);
				case 3 : return new Rot().create(sp.center, sp.spid);
				case 4 : return new Rot().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new CryptLurker().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			// The parity of the spawn sequence id picks the pile, so the choice is fixed per
			// point. A seqid of 4 gives a rot bone pile and 7 a plain one. A negative odd id such
			// as -3 leaves remainder -1, so it also gives a plain one.
			return (sp.spid.seqid % 2 == 0) ? (new RotBonePile().create(sp.center, sp.spid, env, level)) : (new BonePile().create(sp.center, sp.spid, env, level));
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.TRAP) {
			return SpawnUtil.getDungeonTrap(sp, level, env);
		} else if (sp.type == DungeonSpawnPoint.FISH) {
			return new FishCommon().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getDungeonPlant(sp);
		}
		return null;
	}
}
