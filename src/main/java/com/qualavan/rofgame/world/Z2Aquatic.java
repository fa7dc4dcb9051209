/*
 * Builds a flooded cave dungeon at level 8. spawnCreature maps each spawn point type to a creature
 * or container. addDecorModels walks a room template's features and calls addCaveFeature to drop
 * columns and stalactites, which jig then scatters. All layout choices draw from the inherited
 * rand, so the order and number of draws shape every later result.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.Barracuda;
import com.qualavan.rofgame.ai.SeaSpider;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2Aquatic extends Dungeon {

	public Z2Aquatic(Sector sec, long seed, GE3DEnvironment gs) {
		// Level and the three textures are assigned after super returns, so any use of them inside
		// the super constructor sees the values in place before these assignments.
		super(sec, seed, FLOODED, CAVE_ROOM_SET, Dungeon.tileSize + 2, true, gs);
		level = 8;
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";
		isCave = true;
		dungeonSubType = Z2_UNDERWATER;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// Fish spawning runs for every creature point before the pick below, whatever creature
			// that pick returns.
			SpawnUtil.spawnDungeonFish(sp, env);
			// Values 0 and 1 give a Barracuda and 2 to 4 a SeaSpider; any other value leaves the
			// switch and reaches the final null.
			switch(SpawnUtil.getDungeonSpawn()) {
			case 0: return new Barracuda().create(sp.center, sp.spid);
			case 1: return new Barracuda().create(sp.center, sp.spid);
			case 2: return new SeaSpider().create(sp.center, sp.spid);
			case 3: return new SeaSpider().create(sp.center, sp.spid);
			case 4: return new SeaSpider().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new SeaSpider().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
				return new BladderWortFlower().create(sp.center, sp.spid);
		}
		// Spawn point types not matched above yield no creature.
		return null;
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();
		for (int i=0;i<featureCount;i++) {
			RoomFeature feature = room.template.features.get(i);
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				// pct lies in [0, 100), so each group feature gets cave decor about half the time.
				float pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				float pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			}
			else if (feature.type == RoomFeature.FLAIR_TYPE) {
				addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		// TODO need to randomize spin to align with room template spin.
		int randSpin = 0;
		
		// One draw picks between a floor column (pct below 50) and a stalactite lifted by one tile
		// height; every pct falls in one of the two branches.
		float pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "cavecolumn", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50.0f && pct < 100.0f){
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += Dungeon.tileSize;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		// Half the time a second stalactite goes at the first piece's jittered spot, with z set
		// outright to tileSize + 0.5 rather than offset, then jittered again by up to 1.0.
		if (rand.nextFloat() < 0.5f) {
			if (decor != null) {
				prevDecorPos.setTo(decor.pos);
				decor = new DungeonRoomDecor();
				decor.pos.setTo(prevDecorPos);
				decor.pos.z = Dungeon.tileSize + 0.5f;
				decor.model = AssetManager.getModel(gs, "stalactite", randSpin);										
				jig(1.0f, decor.pos);
				room.decorList.add(decor);
			}
		}
	}
	private void jig(float d, Vector3D v) {
		// Adds a uniform offset in [-d, d) to x and y and leaves z alone; with d = 1.5 and a draw
		// of 0.25, x moves by 0.25*3 - 1.5 = -0.75.
		v.x += rand.nextFloat() * d * 2.0f - d;
		v.y += rand.nextFloat() * d * 2.0f - d;
	}

}
