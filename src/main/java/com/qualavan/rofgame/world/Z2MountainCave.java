/*
 * Builds an icy cave dungeon. The constructor configures the inherited Dungeon with ice textures
 * and recurring ice damage. spawnCreature turns each spawn point type into frost spiders, their
 * queen, or loot and scenery objects. addDecorModels walks a room's template features and scatters
 * ribcages, ice columns and stalactites. Every random choice draws from the inherited rand, so
 * adding or reordering a draw shifts all later choices.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.FrostbiteSpider;
import com.qualavan.rofgame.ai.FrostbiteSpiderQueen;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2MountainCave extends Dungeon {

	public Z2MountainCave(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, CAVE_ROOM_SET, -2.0f, false, gs);
		level = 7;
		ruinTex = "icecave.jpg";
		wallTex = "icecave.jpg";
		floorTex = "icecave.jpg";
		isCave = true;

		// Environmental damage is switched on using the ice effect at strength 7, the same value
		// as the dungeon level above.
		periodicEnvDmg = true;
		envDmgType = DirectEffect.ICE;
		envDmgLevel = 7;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		// Unlisted spawn point types, and any getDungeonSpawn value outside 0 to 4, fall through
		// to the final null.
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			switch (SpawnUtil.getDungeonSpawn()) {
				case 0 : return new FrostbiteSpider().create(sp.center, sp.spid);
				case 1 : return new FrostbiteSpider().create(sp.center, sp.spid);
				case 2 : return new FrostbiteSpider().create(sp.center, sp.spid);
				case 3 : return new FrostbiteSpider().create(sp.center, sp.spid);
				case 4 : return new FrostbiteSpider().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new FrostbiteSpiderQueen().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getIceCavePlant(sp);
		} else if (sp.type == DungeonSpawnPoint.MINING_STONE) {
			return new MiningStone().create(sp.center, sp.spid, env, level);
		}
		return null;
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int fsize = room.template.features.size();
		for (int i = 0; i < fsize; i++) {
			RoomFeature f = room.template.features.get(i);

			// nextInt can be negative, so the remainder runs from -3 to 3 and the spin lies
			// between -270 and 270 in steps of 90; for example -7 % 4 is -3, giving -270.
			int randSpin = rand.nextInt() % 4 * 90;
			float pct;
			if (f.type == RoomFeature.GROUPA_TYPE) {
				// pct lies in [0, 100): below 50 places a cave feature, 50 up to 75 a small
				// ribcage, and the top quarter leaves the slot empty.
				pct = 100f*rand.nextFloat();
				if (pct >= 0 && pct < 50) {
					addCaveFeature(gs, room, f);
				} else if (pct >= 50 && pct < 75) {
					DungeonRoomDecor decor = new DungeonRoomDecor();
					decor.pos.setTo(f.pos);
					decor.model = AssetManager.getModel(gs, "smallribcage", randSpin);
					room.decorList.add(decor);
				}
			} if (f.type == RoomFeature.GROUPB_TYPE) {
				pct = 100f*rand.nextFloat();
				if (pct >= 0 && pct < 50) {
					addCaveFeature(gs, room, f);
				} else if (pct >= 50 && pct < 75) {
					DungeonRoomDecor decor = new DungeonRoomDecor();
					decor.pos.setTo(f.pos);
					decor.model = AssetManager.getModel(gs, "smallribcage", randSpin);
					room.decorList.add(decor);
				}
			} else if (f.type == RoomFeature.FLAIR_TYPE) {
				addCaveFeature(gs, room, f);
			} else if (f.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, f);
			}
		}
	}

	/**
	 * Places one ice column or stalactite at the feature, then with a further even chance adds a
	 * second stalactite near the same spot.
	 */
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature f) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		float pct = 100f*rand.nextFloat();
		if (pct >= 0 && pct < 50) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(f.pos);
			decor.model = AssetManager.getModel(gs, "icecavecolumn", randSpin);
			// Shifts the column by up to 1.5 units on x and y, while z stays at the feature's
			// height.
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50 && pct < 100) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(f.pos);
			// The stalactite starts one Dungeon.tileSize above the feature position before its x
			// and y are jiggled.
			decor.pos.z += Dungeon.tileSize;
			decor.model = AssetManager.getModel(gs, "icestalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
			}
		// The second stalactite copies the first piece's jiggled x and y, but sets z absolutely to
		// tileSize + 0.5, not relative to the feature, and gets a smaller 1.0 jiggle.
		if (rand.nextFloat() < 0.50f && decor != null) {
			prevDecorPos.setTo(decor.pos);
			DungeonRoomDecor decor2 = new DungeonRoomDecor();
			decor2.pos.setTo(prevDecorPos);
			decor2.pos.z =  Dungeon.tileSize + 0.5f;
			decor2.model = AssetManager.getModel(gs, "icestalactite", randSpin);
			jig(1.0f,decor2.pos);
			room.decorList.add(decor2);
		}
	}

	/**
	 * Adds an independent offset in [-d, d) to x and to y; with d = 1.5 and a draw of 0.25, the
	 * shift is 0.25 * 3 - 1.5 = -0.75.
	 */
	private void jig(float d, Vector3D v) {
		v.x += rand.nextFloat() * d * 2 - d;
		v.y += rand.nextFloat() * d * 2 - d;
	}
}
