/*
 * Defines a flooded dungeon at level 11 that uses one stone texture for ruins, walls and floor and
 * is tagged with the underwater subtype. Creature spawn points choose between two creature kinds
 * through a shared spawn roll. Boss, rubble, bone, treasure and plant points each map to one fixed
 * kind. Flair features receive coral or rubble models through a percentage roll, and corner
 * features receive a seaweed sheet turned by the spin they are given.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.AdaroElite;
import com.qualavan.rofgame.ai.AdaroShaman;
import com.qualavan.rofgame.ai.ElectricGar;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3Aquatic extends Dungeon
{
	public Z3Aquatic(Sector sec, long seed, GE3DEnvironment gs)
	{
		super(sec, seed, Dungeon.FLOODED, Dungeon.DUNGEON_ROOM_SET, Dungeon.tileSize+2, true, gs);

		// Level is passed to rubble piles and stone chests as their level argument in
		// spawnCreature.
		this.level=11;

		this.ruinTex = "stone7.jpg";
		this.wallTex = "stone7.jpg";
		this.floorTex = "stone7.jpg";
		
		this.dungeonSubType = Dungeon.Z3_UNDERWATER;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env)
	{
		if (sp.type == DungeonSpawnPoint.CREATURE)
		{
			// This is called for every creature point before the roll, so it still runs when the
			// roll falls outside 0 to 4 and the method ends up returning null.
			SpawnUtil.spawnDungeonFish(sp, env);
			
			// Rolls 0 and 2 give an AdaroElite, and rolls 1, 3 and 4 give an ElectricGar; any
			// other value leaves the switch and reaches the final return null.
			switch (SpawnUtil.getDungeonSpawn())
			{
				case 0:	return (new AdaroElite()).create(sp.center, sp.spid);
				case 1:	return (new ElectricGar()).create(sp.center, sp.spid);
				case 2:	return (new AdaroElite()).create(sp.center, sp.spid);
				case 3:	return (new ElectricGar()).create(sp.center, sp.spid);
				case 4:	return (new ElectricGar()).create(sp.center, sp.spid); 
			}
		}
		else if (sp.type == DungeonSpawnPoint.BOSS)
			return (new AdaroShaman()).create(sp.center, sp.spid);
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE)
			return (new RubblePile()).create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BONE_PILE)
			return (new RubblePile()).create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE)
			return (new DungeonStoneChest()).create(sp.center, sp.spid, env, level);
		else if (sp.type == DungeonSpawnPoint.PLANT)
			return (new BladderWortFlower()).create(sp.center, sp.spid);
		
		return null;
	}

	protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature)
	{
		DungeonRoomDecor decor = new DungeonRoomDecor();
		// Spin is always a multiple of 90, taken from the remainder of a random int divided by 4.
		int randSpin = (rand.nextInt()%4)*90;
		// pct lies in [0, 100): below 45 places coral (45%), 45 up to 60 places the "ruble" model
		// (15%), and the remaining 40% adds nothing.
		float pct = 100.0f*rand.nextFloat();


		if (pct >= 0.0f && pct < 45.0f)
		{
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "coral", randSpin);
			room.decorList.add(decor);
		}
		else if (pct >= 45.0f && pct < 60.0f)
		{
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "ruble", randSpin);
			room.decorList.add(decor);
		}
	}
	
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin)
	{
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "seaweedsheet", spin);
		room.decorList.add(decor);
	}
}
