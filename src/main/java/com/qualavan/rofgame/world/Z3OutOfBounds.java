/*
 * Builds a level-9 sector: hills plus either ponds or one central big hill, a spawn table of land
 * creatures, fish, flowers, gate stones, rubble and chests, eight scattered rocks or towers, and
 * pine or dead-tree models chosen by height. Terrain is rolled in the constructor from the
 * inherited rand, so the later draws in addSectorObjects follow on from those rolls. createDungeon
 * always returns null, and addSpawnPoints registers creature points only.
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
import com.qualavan.rofgame.ai.GrizzlyBear;
import com.qualavan.rofgame.ai.Moose;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3OutOfBounds extends Sector
{
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN*2/3, 4.0f);
	static HillType pond = new HillType(World.SECTOR_TILE_SPAN*2/3, -12.0f);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE)/25.0f); 

	public Z3OutOfBounds(World w, int sux, int suy, int seed)
	{
		super(w, sux, suy, seed);

		minTreeH = World.WATER_LEVEL - 5.0f;

		zone3Terrain();

		// level is set only after the terrain is built; rubble piles and stone chests later
		// receive it as their level.
		level = 9;
	}

	private void zone3Terrain()
	{
		// Hills are always added; rand.nextFloat()*100 lies in [0,100), so values under 75, a 75%
		// chance, add ponds, and the rest place one bigHill at the tile-span midpoint.
		addTerrainFeature(basicHill, 20, 100.0f);
		if (rand.nextFloat()*100.0f < 75.0f)
			addTerrainFeature(pond, 10, 25.0f);
		else
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN/2, World.SECTOR_TILE_SPAN/2, bigHill));
	}

	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
	{
		Creature creature = null;
		// Branches test ssp.type in order and the first match wins; a type that matches none
		// returns null.
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER)
			creature = new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		else if (ssp.type == SectorSpawnPoint.LAND)
		{
			// Indices 4, 5 and 6 all give DhobarChu, so it fills three of the seven handled
			// indices; any index outside 0 to 6 returns null.
			switch(SpawnUtil.getSurfaceSpawn())
			{
				case 0:					
					creature = new Adaro().create(ssp.loc, ssp.spid);
					break;
				case 1:					
					creature = new Amoeba().create(ssp.loc, ssp.spid);
					break;
				case 2:					
					creature = new Moose().create(ssp.loc, ssp.spid);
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
					creature = new DhobarChu().create(ssp.loc, ssp.spid);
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
			// About 90% of rolls pick a rock: % binds tighter than +, so the suffix is
			// abs(nextLong()) % 8, in 0..7, and a draw of 13 gives "rock5"; the rest get
			// "smalltower".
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
	}
	
	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs)
	{
		// Out-of-bounds sectors have no dungeon.
		
		return null;
	}

	/**
	 * Heights under WATER_LEVEL get deadTree and others pine. Rotation is ((wux+wuy)%8)*35: wux=10
	 * and wuy=5 give 7*35=245, and because Java's % keeps the sign, a sum of -3 gives -105.
	 */
	@Override
	protected SectorObject getTreeSecObj(GE3DEnvironment gs, int featureWux, int featureWuy,
			float featureH)
	{
		String modelName = "pine";
		if (featureH < World.WATER_LEVEL)
			modelName = "deadTree";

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
