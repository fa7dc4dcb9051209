/*
 * Builds the level-15 flooded cave dungeon named CURSED CAVERN, with stone12.jpg textures and the
 * cave room set. spawnCreature fills creature points with fish plus a mostly Drowned roll, and
 * spawns the CaptainCutler boss only while the sextant world state is not "true". addDecorModels
 * walks each room template's features, picks one group-A and one group-B model per room, and calls
 * addCaveFeature and addCornerSheet for slime drips, slime and seaweed. addDecorModels and
 * addCaveFeature share rand, so the number of draws one feature uses shifts every later roll.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CaptainCutler;
import com.qualavan.rofgame.ai.DeepCrawler;
import com.qualavan.rofgame.ai.Drowned;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z4Aquatic extends Dungeon
{
	public Z4Aquatic(Sector sec, long seed, GE3DEnvironment gs)
	{
		super(sec, seed, Dungeon.FLOODED, Dungeon.CAVE_ROOM_SET, tileSize + 2.0f, false, gs);

		level = 15;
		
		ruinTex = "stone12.jpg";	
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";

		isCave = true;
	}
	
	@Override
	public String getDungeonName()
	{
		return "CURSED CAVERN";
	}	

	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env)
	{
		Creature creature = null;
		if (sp.type == DungeonSpawnPoint.CREATURE)
		{
			// Every creature point first spawns dungeon fish into env and then rolls its creature:
			// indices 0, 2, 3 and 4 give Drowned, and 1 gives DeepCrawler.
			SpawnUtil.spawnDungeonFish(sp, env);
			
			switch(SpawnUtil.getDungeonSpawn())
			{
				case 0:					
					creature = new Drowned().create(sp.center, sp.spid);
					break;
				case 1:					
					creature = new DeepCrawler().create(sp.center, sp.spid);
					break;
				case 2:					
					creature = new Drowned().create(sp.center, sp.spid);
					break;
				case 3:					
					creature = new Drowned().create(sp.center, sp.spid);
					break;
				case 4:					
					creature = new Drowned().create(sp.center, sp.spid);
					break;
				default:
					break;
			}	
		}
		else if (sp.type == DungeonSpawnPoint.BOSS)
		{
			// "true".equals accepts a null world state, so an unset flag counts as not found and
			// the boss spawns; once the flag is "true", the boss point returns null.
			boolean sextantFound = "true".equals(env.getWorldState(QuestWorldStateId.SEXTANT_FOUND)); 
			if (!sextantFound)
			{								
				creature = new CaptainCutler().create(sp.center, sp.spid);			
			}
		}
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE)
			creature = new RubblePile().create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BONE_PILE)
			creature = new RubblePile().create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE)
			creature = new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		return creature;
	}
	
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room)
	{
		int featureCount = room.template.features.size();
		String groupAFeature = "statue";
		String groupBFeature = "statue";

		// Both model choices are made once, before the loop, so every group-A feature in a room
		// shares one model, and likewise for group B. Group A is statue under 50 and column
		// otherwise; group B is statue under 35, sarcophagus from 35 to 70, and column from 70.
		float pct = 100.0f * rand.nextFloat();
		if (pct>=0.0f && pct<50.0f)
		{
			groupAFeature = "statue";
		}
		else if (pct>=50.0f && pct<100.0f)
		{
			groupAFeature = "column";
		}

		pct = 100.0f * rand.nextFloat();
		if (pct>=0.0f && pct<35.0f)
		{
			groupBFeature = "statue";				
		}
		else if (pct>=35.0f && pct<70.0f)
		{
			groupBFeature = "sarcophagus";				
		}
		else if (pct>=70.0f && pct<100.0f)
		{
			groupBFeature = "column";				
		}

		for (int i = 0; i < featureCount; i++)
		{
			RoomFeature feature = room.template.features.get(i);
			int spin = 0;
			// N, E, S and W map to 0, 90, 180 and 270; any other dir keeps 0.
			if (feature.dir == RoomTemplate.N)
				spin = 0;
			else if (feature.dir == RoomTemplate.E)
				spin = 90;
			else if (feature.dir == RoomTemplate.S)
				spin = 180;
			else if (feature.dir == RoomTemplate.W)
				spin = 270;

			if (feature.type == RoomFeature.GROUPA_TYPE)
			{
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);

				// Each group-A or group-B decor also gets a cave feature on half the rolls.
				pct = 100.0f * rand.nextFloat();
				if (pct>=0.0f && pct<50.0f)
				{
					addCaveFeature(gs, room, feature);				
				}
			}
			else if (feature.type == RoomFeature.GROUPB_TYPE)
			{
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);

				pct = 100.0f * rand.nextFloat();
				if (pct>=0.0f && pct<50.0f)
				{
					addCaveFeature(gs, room, feature);				
				}
			}
			else if (feature.type == RoomFeature.FLAIR_TYPE)
			{
				addCaveFeature(gs, room, feature);
			}
			else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE)
			{
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				// The boss-spawn slime sits 0.25 below the feature position and is unrotated.
				decor.pos.z -= 0.25f;
				decor.model = AssetManager.getModel(gs, "slime", 0);
				room.decorList.add(decor);
			}
			else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE)
			{
				// Corner flair gets a seaweed sheet on 35% of rolls.
				pct = 100.0f * rand.nextFloat();
				if (pct>=0.0f && pct<35.0f)
				{
					addCornerSheet(gs, room, feature, spin);							
				}
			}
			else if (feature.type == RoomFeature.BOSS_DOOR_TYPE)
			{
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin)
	{
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "seaweedsheet", spin);
		room.decorList.add(decor);							
	}	

	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature)
	{
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		
		int randSpin = 0;
		
		// nextFloat is in [0,1), so pct always falls in range and the first drip is always placed,
		// raised by one tileSize and jigged by up to 1.5.
		float pct = 100.0f * rand.nextFloat();
		if (pct>=0.0f && pct<100.0f)
		{
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += tileSize;
			decor.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);				
		}
		
		// The second drip starts from the first drip's jigged position, but its z is set to
		// tileSize + 0.5 outright rather than offset; it is then jigged by up to 1.0.
		if (rand.nextFloat() < 0.5f && decor != null)
		{
			prevDecorPos.setTo(decor.pos);
			DungeonRoomDecor decor1 = new DungeonRoomDecor();
			decor1.pos.setTo(prevDecorPos);
			decor1.pos.z = tileSize + 0.5f;
			decor1.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(1.0f, decor1.pos);									
			room.decorList.add(decor1);
		}

		// Slime is placed on 80% of calls, 0.25 below the feature and jigged by up to 2.0.
		// randSpin stays 0, so nothing here is rotated, and one call uses five to nine rand draws.
		if (rand.nextFloat() < 0.8f)
		{
			DungeonRoomDecor decor1 = new DungeonRoomDecor();
			decor1.pos.setTo(feature.pos);
			decor1.pos.z -= 0.25f;
			jig(2.0f, decor1.pos);
			decor1.model = AssetManager.getModel(gs, "slime", randSpin);
			room.decorList.add(decor1);
		}
	}

	// Shifts the position randomly by up to d in x and y.
	private void jig(float d, Vector3D v)
	{
		// Each offset is nextFloat()*2d - d, which lies in [-d, d): d=1.5 and a roll of 0.2 give
		// 0.6-1.5 = -0.9. z is left unchanged.
		v.x += rand.nextFloat() * d * 2.0f - d;
		v.y += rand.nextFloat() * d * 2.0f - d;
	}
}
