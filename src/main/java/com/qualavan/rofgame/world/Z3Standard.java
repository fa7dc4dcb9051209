/*
 * Builds a level-9 sector with the same terrain, scattered objects and tree models as
 * Z3OutOfBounds, but with its own land-creature table, ten treasure spawn points and real
 * dungeons. Terrain is rolled in the constructor from the inherited rand. createDungeon then draws
 * one more nextLong from that rand as the dungeon seed, and picks the flooded, cave or standard
 * dungeon class from the dungeon type and the sector coordinates.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Hill;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Adaro;
import com.qualavan.rofgame.ai.Amoeba;
import com.qualavan.rofgame.ai.DhobarChu;
import com.qualavan.rofgame.ai.GhostDeer;
import com.qualavan.rofgame.ai.GrizzlyBear;
import com.qualavan.rofgame.ai.Moose;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3Standard extends Sector
{
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN*2/3, 4.0f);
	static HillType pond = new HillType(World.SECTOR_TILE_SPAN*2/3, -12.0f);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE)/25.0f); 

	public Z3Standard(World w, int sux, int suy, int seed)
	{
		super(w, sux, suy, seed);

		minTreeH = World.WATER_LEVEL - 5.0f;

		zone3Terrain();

		level = 9;
	}

	private void zone3Terrain()
	{
		addTerrainFeature(basicHill, 20, 100.0f);
		// A 75% chance (values under 75 out of [0,100)) adds ponds; otherwise one bigHill goes at
		// half the tile span in each axis.
		if (rand.nextFloat()*100.0f < 75.0f)
			addTerrainFeature(pond, 10, 25.0f);
		else
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN/2, World.SECTOR_TILE_SPAN/2, bigHill));
	}

	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
	{
		Creature creature = null;
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER)
			creature = new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		else if (ssp.type == SectorSpawnPoint.LAND)
		{
			// Index mapping: 0 Moose, 1 Amoeba, 2 Adaro, 3 GrizzlyBear, 4 and 5 DhobarChu, 6
			// GhostDeer; an index outside 0 to 6 leaves creature null.
			switch(SpawnUtil.getSurfaceSpawn())
			{
				case 0:					
					creature = new Moose().create(ssp.loc, ssp.spid);
					break;
				case 1:					
					creature = new Amoeba().create(ssp.loc, ssp.spid);
					break;
				case 2:					
					creature = new Adaro().create(ssp.loc, ssp.spid);
					break;
				case 3:					
					creature = new GrizzlyBear().create(ssp.loc, ssp.spid);
					break;
				case 4:					
					creature = new DhobarChu().create(ssp.loc, ssp.spid);
					break;
				case 5:					
					creature = new DhobarChu().create(ssp.loc, ssp.spid);
					break;
				case 6:					
					creature = new GhostDeer().create(ssp.loc, ssp.spid);
					break;
				default:
					break;
			}
		}
		else if (ssp.type == SectorSpawnPoint.FISH)
		{
			creature = SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);				
		}
		else if (ssp.type == SectorSpawnPoint.FLOWER)
		{
			creature = SpawnUtil.getFlower(ssp);
		}
		else if (ssp.type == SectorSpawnPoint.GATESTONE)
			creature = new GateStone().create(ssp.loc, ssp.spid, env);
		else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER)
		{			
		}
		else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE)
		{
			// Rubble and chests get this sector's level, 9, which the constructor sets.
			creature = new RubblePile().create(ssp.loc, ssp.spid, env, level);				
		}
		else if (ssp.type == SectorSpawnPoint.STONE_CHEST)
		{
			creature = new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		
		return creature;
	}

	protected void addSectorObjects(GE3DEnvironment gs)
	{
		StandardSectorObject secObj = null;
		for (int i = 0; i < 8; i++)
		{
			KillSwitch.check();

			secObj = new StandardSectorObject();
			// Roughly 90% of rolls pick a rock with suffix abs(nextLong()) % 8, so a draw of 21
			// gives "rock5"; the rest get "smalltower".
			if (rand.nextFloat() > 0.1f)
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8);
			else
				secObj.model = AssetManager.getModel(gs, "smalltower");
			randomlyPlaceSecObj(secObj);
		}

		addStandardGateStoneSpawnPoint(gs);
	}	

	protected void addSpawnPoints()
	{
		addStandardCreatureSpawnPoints();
		// Ten treasure spawn points follow the creature points; the count goes straight to the
		// base helper.
		addStandardTreasureSpawnPoints(10);
	}
	
	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs)
	{
		Dungeon dungeon = null;
		// The type is checked first, so a FLOODED dungeon is aquatic even at sux -4. Each branch
		// consumes exactly one nextLong as the new dungeon's seed.
		if (type == Dungeon.FLOODED)
			dungeon = new Z3Aquatic(this, rand.nextLong(), gs);
		// A few sectors in column -4 get the cave dungeon instead of the standard one.
		else if (sux == -4 && (suy == -1 || suy == -2 || suy == -3))
			dungeon = new Z3CaveDungeon(this, rand.nextLong(), gs);
		else 
			dungeon = new Z3StandardDungeon(this, rand.nextLong(), gs);

		return dungeon;
	}

	@Override
	protected SectorObject getTreeSecObj(GE3DEnvironment gs, int featureWux, int featureWuy,
			float featureH)
	{
		String modelName = "pine";
		if (featureH < World.WATER_LEVEL)
			modelName = "deadTree";

		// For example, wux=3 and wuy=2 give 5*35=175; a negative coordinate sum gives a negative
		// rotation because % keeps the sign.
		int rot = ((featureWux + featureWuy)%8)*35;
		TreeSecObj secObj = new TreeSecObj();
		secObj.model = AssetManager.getModel(gs, modelName, rot);
		secObj.pos.wux = featureWux;
		secObj.pos.wuy = featureWuy;
		secObj.pos.h = featureH;
		secObj.calcCenter();
		return secObj;
	}	
}
