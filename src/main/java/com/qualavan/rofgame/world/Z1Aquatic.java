/*
 * Builds a flooded cave dungeon. The constructor fixes its level, stone textures and subtype.
 * spawnCreature maps each spawn point type to a creature or object. addDecorModels walks each room
 * template's features and randomly places cave columns and stalactites through addCaveFeature,
 * which shifts each piece sideways with jig. All of the randomness comes from the inherited rand,
 * so the decor layout depends on the order of these draws.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.GiantGar;
import com.qualavan.rofgame.ai.SeaJelly;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1Aquatic extends Dungeon
{
	public Z1Aquatic(Sector sec, long seed, GE3DEnvironment gs)
	{
		super(sec, seed, FLOODED, CAVE_ROOM_SET, tileSize + 2f, true, gs);
		// The level also sets the strength of loot objects, which are created at level + 1, here
		// 3.
		level = 2;
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";
		isCave = true;
		dungeonSubType = Z1_UNDERWATER;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env)
	{
		if (sp.type == DungeonSpawnPoint.CREATURE)
		{
			// A regular creature point first spawns fish through SpawnUtil, then picks one
			// creature to return.
			SpawnUtil.spawnDungeonFish(sp, env);
			// Results 0 and 1 give a GiantGar and 2 to 4 give a SeaJelly, so for those values gars
			// are 2 in 5 and jellies 3 in 5. Any other value leaves the switch and ends up
			// returning null.
			switch (SpawnUtil.getDungeonSpawn())
			{
				case 0:
					return new GiantGar().create(sp.center, sp.spid);
				case 1:
					return new GiantGar().create(sp.center, sp.spid);
				case 2:
					return new SeaJelly().create(sp.center, sp.spid);
				case 3:
					return new SeaJelly().create(sp.center, sp.spid);
				case 4:
					return new SeaJelly().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS)
		{
			return new SeaJelly().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE)
		{
			// Rubble and bone piles both become a RubblePile at level + 1.
			return new RubblePile().create(sp.center, sp.spid, env, level + 1);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE)
		{
			return new RubblePile().create(sp.center, sp.spid, env, level + 1);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE)
		{
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level + 1);
		} else if (sp.type == DungeonSpawnPoint.PLANT)
		{
			return new BladderWortFlower().create(sp.center, sp.spid);
		}
		// Reached for spawn types this dungeon does not handle, and for switch values outside 0 to
		// 4; the caller gets no creature.
		return null;
	}
	
	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room)
	{
		float pct;
		RoomFeature feature;
		int featureCount = room.template.features.size();

		for (int i = 0; i < featureCount; i++)
		{
			feature = room.template.features.get(i);
			if (feature.type == RoomFeature.GROUPA_TYPE)
			{
				// pct is in [0, 100) because nextFloat is in [0, 1), so each optional group
				// feature is decorated about half the time.
				pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50)
				{
					addCaveFeature(gs, room, feature);
				}
			}

			if (feature.type == RoomFeature.GROUPB_TYPE)
			{
				pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50)
				{
					addCaveFeature(gs, room, feature);
				}
			} else if (feature.type == RoomFeature.FLAIR_TYPE)
			{
				addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE)
			{
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature)
	{
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		float pct;
		int randSpin = 0;

		// An even split: below 50 gives a floor column, and 50 up to 100 gives a stalactite raised
		// one tile height off the feature position.
		pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 50)
		{
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "cavecolumn", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50 && pct < 100)
		{
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += tileSize;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}

		// sometimes add an extra stalactite near the first decor
		if (rand.nextFloat() < 0.5f && decor != null)
		{
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			decor.pos.z = tileSize + 0.5f;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1f, decor.pos);
			room.decorList.add(decor);
		}
	}
	
	// randomly offsets x and y by up to d in each direction
	private void jig(float d, Vector3D v)
	{
		// nextFloat * 2d - d spans [-d, d). For d = 1.5, a draw of 0.25 gives 0.75 - 1.5 = -0.75.
		// The two axes use separate draws, so the offset is square, not circular.
		v.x += rand.nextFloat() * d * 2 - d;
		v.y += rand.nextFloat() * d * 2 - d;
	}
}
