/*
 * Defines the level-10 dungeon that Z3Standard creates for non-flooded sectors outside its cave
 * coordinates, textured throughout with stone7.jpg and tagged Z3_STANDARD. spawnCreature turns
 * each dungeon spawn point into an object by its type, using SpawnUtil's dungeon roll for ordinary
 * creatures, and returns null for types it does not handle.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.DeadGoblin;
import com.qualavan.rofgame.ai.Ghost;
import com.qualavan.rofgame.ai.GoblinNecromancer;
import com.qualavan.rofgame.ai.Mold;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3StandardDungeon extends Dungeon
{
	public Z3StandardDungeon(Sector sec, long seed, GE3DEnvironment gs)
	{
		super(sec, seed, Dungeon.STANDARD, gs);
		
		// This level, 10, is passed on to rubble piles, bone piles, boss chests and traps.
		level = 10;
		ruinTex = "stone7.jpg";
		wallTex = "stone7.jpg";
		floorTex = "stone7.jpg";
		dungeonSubType = Dungeon.Z3_STANDARD;
	}

	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env)
	{
		if (sp.type == DungeonSpawnPoint.CREATURE)
		{
			// Indices 0, 3 and 4 give Mold and indices 1 and 2 give Ghost, so Mold takes three of
			// the five handled indices; any other index returns null.
			switch(SpawnUtil.getDungeonSpawn())
			{
				case 0:					
					return new Mold().create(sp.center, sp.spid);
				case 1:					
					return new Ghost().create(sp.center, sp.spid);
				case 2:					
					return new Ghost().create(sp.center, sp.spid);
				case 3:					
					return new Mold().create(sp.center, sp.spid);
				case 4:					
					return new Mold().create(sp.center, sp.spid);
				default:
					return null;
			}
		}
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE)
			return new RubblePile().create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BONE_PILE)
			return new BonePile().create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BOSS)
			{
				// The boss point yields two objects. A DeadGoblin with a fresh SpawnPointId is
				// added to env directly, and the GoblinNecromancer at the same center is returned
				// to the caller.
				env.addObject(new DeadGoblin().create(sp.center, new SpawnPointId()));
				return new GoblinNecromancer().create(sp.center, sp.spid);
			}
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE)
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.TRAP)
			return SpawnUtil.getDungeonTrap(sp, level, env);
		else if (sp.type == DungeonSpawnPoint.FISH)
			return new FishCommon().create(sp.center, sp.spid);
		else if (sp.type == DungeonSpawnPoint.PLANT)
			return SpawnUtil.getDungeonPlant(sp);
		else
			return null;
	}	
}
