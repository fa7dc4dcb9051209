/*
 * Defines a level 9 dungeon flagged as a cave, with one stone texture for every surface. Creature
 * points are filled through a shared spawn roll, other spawn point types each map to one kind, and
 * plant points are handed to SpawnUtil. Decoration walks the room template's features. Group and
 * flair features call addCaveFeature, which places a floor column or a ceiling stalactite and
 * sometimes a second stalactite, each nudged sideways by jig using the dungeon's rand.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Amoeba;
import com.qualavan.rofgame.ai.AmoebaGiant;
import com.qualavan.rofgame.ai.AmoebaLarge;
import com.qualavan.rofgame.ai.CaveFisher;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3CaveDungeon extends Dungeon
{
	public Z3CaveDungeon(Sector sec, long seed, GE3DEnvironment gs)
	{
		super(sec, seed, Dungeon.STANDARD, Dungeon.CAVE_ROOM_SET, 0.5f, true, gs);

		this.level=9;

		this.ruinTex = "stone12.jpg";
		this.wallTex = "stone12.jpg";
		this.floorTex = "stone12.jpg";
		this.isCave = true;
		this.dungeonSubType = Dungeon.Z3_CAVE;
	}
	
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env)
	{
		if (sp.type == DungeonSpawnPoint.CREATURE)
		{
			// cfpos is a separate copy of the spawn centre that most creatures receive; case 3
			// passes sp.center itself.
			WorldVector3D cfpos = new WorldVector3D();
			cfpos.setTo(sp.center);

			// Rolls 0 and 2 give a CaveFisher, roll 1 gives an AmoebaLarge with a new SpawnPointId
			// instead of sp.spid, and rolls 3 and 4 give an Amoeba; other values fall through to
			// return null.
			switch (SpawnUtil.getDungeonSpawn())
			{
				case 0:	return (new CaveFisher()).create(cfpos, sp.spid);
				case 1:	return (new AmoebaLarge()).create(cfpos, new SpawnPointId());
				case 2:	return (new CaveFisher()).create(cfpos, sp.spid);
				case 3: return (new Amoeba()).create(sp.center, sp.spid);
				case 4:	return (new Amoeba()).create(cfpos, sp.spid);
			}
		}
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE)
			return (new RubblePile()).create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BONE_PILE)
			return (new BonePile()).create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BOSS)
			return (new AmoebaGiant()).create(sp.center, sp.spid);
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE)
			return (new DungeonStoneChest()).create(sp.center, sp.spid, env, level);
 		else if (sp.type == DungeonSpawnPoint.PLANT)
 			return SpawnUtil.getCavePlant(sp);
 		else if (sp.type == DungeonSpawnPoint.MINING_STONE)
 			return (new MiningStone()).create(sp.center, sp.spid, env, level);
 		else if (sp.type == DungeonSpawnPoint.FISH)
 			return (new FishCommon()).create(sp.center, sp.spid);
		
		return null;	
	}

	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room)
	{
		float pct;
		int featureCount = room.template.features.size();
		RoomFeature feature;
		
		// Group A and group B features each get a cave feature half the time (pct below 50), flair
		// features always get one, and boss door features get the inherited warning object; other
		// types add nothing.
		for (int i=0;i<featureCount;i++)
		{
			feature = room.template.features.get(i);
			if (feature.type == RoomFeature.GROUPA_TYPE)
			{
				pct = 100.0f*rand.nextFloat();
					
				if (pct >= 0.0f && pct < 50.0f)
					addCaveFeature(gs, room, feature);
			}
	
			if (feature.type == RoomFeature.GROUPB_TYPE)
			{
				pct = 100.0f*rand.nextFloat();
					
				if (pct >= 0.0f && pct < 50.0f)
					addCaveFeature(gs, room, feature);				
			}
			else if (feature.type == RoomFeature.FLAIR_TYPE)
			{
				addCaveFeature(gs, room, feature);
			}
			else if (feature.type == RoomFeature.BOSS_DOOR_TYPE)
			{
				addBossWarningObject(gs, room, feature);
			}
		}
	}

	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature)
	{
		DungeonRoomDecor decor = null;
		DungeonRoomDecor decor1;
		Vector3D prevDecorPos = new Vector3D();
		final int randSpin = 0;
		// The two ranges cover all of [0, 100), so decor is always set: below 50 it is a column at
		// floor height, otherwise a stalactite raised by one tileSize.
		float pct = 100.0f*rand.nextFloat();

		if (pct >= 0.0f && pct < 50.0f)
		{
			// Floor column
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "cavecolumn", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		else if (pct >= 50.0f && pct < 100.0f)
		{
			// Ceiling stalactite
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += Dungeon.tileSize;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		
		// Chance of an extra stalactite near the first decoration
		if (rand.nextFloat() < 0.5f && decor != null)
		{
			prevDecorPos.setTo(decor.pos);

			decor1 = new DungeonRoomDecor();
			decor1.pos.setTo(prevDecorPos);
			// The second stalactite keeps the first decor's jittered x and y, but z is set
			// outright to tileSize + 0.5 rather than offset from the first decor's height; x and y
			// then move up to 1.0 further.
			decor1.pos.z = Dungeon.tileSize+0.5f;

			decor1.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.0f, decor1.pos);
			room.decorList.add(decor1);
		}
	}
	
	/**
	 * Shifts x and y independently by a uniform amount in [-d, d) and leaves z unchanged; for d =
	 * 1.5 and a draw of 0.25 the shift is 0.25*3 - 1.5 = -0.75.
	 */
	private void jig(float d, Vector3D v)
	{
		v.x += rand.nextFloat()*d*2.0f - d;
		v.y += rand.nextFloat()*d*2.0f - d;
	}
}
