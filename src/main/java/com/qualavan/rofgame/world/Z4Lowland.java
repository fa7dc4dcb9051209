/*
 * Lowland sector whose spawns depend on whether a point lies inside the plateau World defines.
 * Inside, the surface set is Mesothelae, Megaceras and short-faced bears, flower points sometimes
 * give hot ore, and loot uses the sector level 13; outside, a different creature set appears,
 * flower points always give flowers and loot is made at level 9. Terrain is only scattered low
 * hills, props are eight rocks plus the standard gate stone spawn point, and no dungeon is
 * created.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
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
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.Mesothelae;
import com.qualavan.rofgame.ai.Moose;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.HotOreSpawn;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4Lowland extends Sector
{
	/**
	 * Same hill types as Z4Crater; this class uses only lowHill.
	 */
	static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN,-50);
	static HillType bigDip = new HillType(World.SECTOR_TILE_SPAN/3,-20);
	
	static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN/3,
			   (World.itof(World.SECTOR_SIZE)/200));
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN*3/2,-25+50);
	
	//----------------------------------------------------------------------
	public Z4Lowland(World world, int sux, int suy,int seed)
	{
		super(world, sux, suy,seed);
		
		zone4Terrain();
		level=13;
	}

	
	//----------------------------------------------------------------------
	protected void zone4Terrain()
	{
		// Only scattered low hills; unlike the crater there are no stacked hills at the centre.
		addTerrainFeature(lowHill, 10, 100);
	}
	
	//----------------------------------------------------------------------
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
	{
		Creature creature=null;
		
		// The plateau test on the spawn location picks one of two tables; both handle the same
		// spawn types.
		if(World.isInsidePlateau(ssp.loc.wux,ssp.loc.wuy))
		{
			if(ssp.type==SectorSpawnPoint.DUNGEON_MARKER)
			{
				creature=new DungeonMarker().create(ssp.loc, getDungeonName(), 
						getDungeonLevel(),ssp.spid,env);
			}
			
			else if(ssp.type==SectorSpawnPoint.LAND)
			{
				// Inside: 0 and 1 give Mesothelae, 2 a Megaceras, 3 to 6 a short-faced bear,
				// anything else nothing.
				switch(SpawnUtil.getSurfaceSpawn())
				{
					case 0: creature=new Mesothelae().create(ssp.loc,ssp.spid); break;
					case 1: creature=new Mesothelae().create(ssp.loc,ssp.spid); break;
					case 2: creature=new Megaceras().create(ssp.loc,ssp.spid); break;
					case 3: creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
					case 4: creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
					case 5: creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
					case 6: creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
					default:break;
				}
			}
			
			else if(ssp.type==SectorSpawnPoint.FISH)
			{
				creature=SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
			}
			
			else if(ssp.type==SectorSpawnPoint.FLOWER)
			{
				// About 80% flowers, otherwise hot ore.
				creature=(Math.random()>.20f) ? SpawnUtil.getFlower(ssp) :
					new HotOreSpawn().create(ssp.loc, ssp.spid);
			}
			
			else if(ssp.type==SectorSpawnPoint.GATESTONE)
			{
				creature=new GateStone().create(ssp.loc, ssp.spid,env);
			}
			
			else if(ssp.type==SectorSpawnPoint.DUNGEON_MARKER)
			{
			}
			
			else if(ssp.type==SectorSpawnPoint.RUBBLE_PILE)
			{
				// Inside the plateau, loot uses this sector's level, 13.
				creature=new RubblePile().create(ssp.loc, ssp.spid, env, level);
			}
			
			else if(ssp.type==SectorSpawnPoint.STONE_CHEST)
			{
				creature=new StoneChest().create(ssp.loc, ssp.spid, env, level);
			}
		}
		else
		{
			if(ssp.type==SectorSpawnPoint.DUNGEON_MARKER)
			{
				creature=new DungeonMarker().create(ssp.loc, getDungeonName(), 
						getDungeonLevel(),ssp.spid,env);
			}
			
			else if(ssp.type==SectorSpawnPoint.LAND)
			{
				switch(SpawnUtil.getSurfaceSpawn())
				{
					// Outside: 0 Adaro, 1 Amoeba, 2 Moose, 3 grizzly, 4 and 5 DhobarChu, 6
					// GhostDeer; other rolls give nothing.
					case 0: creature=new Adaro().create(ssp.loc,ssp.spid); break;
					case 1: creature=new Amoeba().create(ssp.loc,ssp.spid); break;
					case 2: creature=new Moose().create(ssp.loc,ssp.spid); break;
					case 3: creature=new GrizzlyBear().create(ssp.loc,ssp.spid); break;
					case 4: creature=new DhobarChu().create(ssp.loc,ssp.spid); break;
					case 5: creature=new DhobarChu().create(ssp.loc,ssp.spid); break;
					case 6: creature=new GhostDeer().create(ssp.loc,ssp.spid); break;
					default:break;
				}
			}
			
			else if(ssp.type==SectorSpawnPoint.FISH)
			{
				creature=SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
			}
			
			else if(ssp.type==SectorSpawnPoint.FLOWER)
			{
				// Outside the plateau, flower points never yield hot ore.
				creature=SpawnUtil.getFlower(ssp);
			}
			
			else if(ssp.type==SectorSpawnPoint.GATESTONE)
			{
				creature=new GateStone().create(ssp.loc, ssp.spid,env);
			}
			
			else if(ssp.type==SectorSpawnPoint.DUNGEON_MARKER)
			{
			}
			
			else if(ssp.type==SectorSpawnPoint.RUBBLE_PILE)
			{
				// Outside the plateau, loot is made at a fixed level 9 instead of the sector
				// level.
				creature=new RubblePile().create(ssp.loc, ssp.spid, env, 9);
			}
			
			else if(ssp.type==SectorSpawnPoint.STONE_CHEST)
			{
				creature=new StoneChest().create(ssp.loc, ssp.spid, env, 9);
			}
		}
		return creature;
	}
	
	
	//----------------------------------------------------------------------
	protected void addSectorObjects(GE3DEnvironment gs)
	{
		// Eight props, all drawn from rock0 to rock7, with KillSwitch.check() before each.
		for(int i=0;i<8;i++)
		{
			KillSwitch.check();
			
			StandardSectorObject secObj=new StandardSectorObject();
			secObj.model=AssetManager.getModel(gs, 
					"rock"+(Math.abs(rand.nextLong())%8));
			randomlyPlaceSecObj(secObj);
		}
		
		addStandardGateStoneSpawnPoint(gs);
	}
	
	
	//----------------------------------------------------------------------
	protected void addSpawnPoints()
	{
		addStandardCreatureSpawnPoints();	
	}
	
	//----------------------------------------------------------------------
	protected SectorObject getTreeSecObj(GE3DEnvironment gs,int featureWux,int featureWuy,float featureH)
	{
		String modelName="deadTree";
		// Same position-based rotation as Z4Crater: 5+6 = 11, 11%8 = 3, 3*35 = 105 degrees.
		int rot=((featureWux+featureWuy)%8)*35;
		TreeSecObj secObj=new TreeSecObj();
		secObj.model=AssetManager.getModel(gs,modelName,rot);
		secObj.pos.wux=featureWux;
		secObj.pos.wuy=featureWuy;
		secObj.pos.h=featureH;
		secObj.calcCenter();
		
		return secObj;
	}
	
	
	//----------------------------------------------------------------------
	protected Dungeon createDungeon(int type,int holeX, int holeY,GE3DEnvironment gs)
	{
		// No dungeon for any hole type.
		return null;
	}
	
}
