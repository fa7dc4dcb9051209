/*
 * Builds one crater sector: it shapes the terrain, decides what each spawn point produces,
 * scatters rock and bone props, adds extra fish at the centre and picks the dungeon class for a
 * hole. The constructor runs the terrain setup and then fixes the sector level at 13, which
 * spawnCreature passes on to rubble piles and stone chests. Prop choice and dungeon seeding both
 * draw from the inherited rand.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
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
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.HotOreSpawn;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4Crater extends Sector
{
	
	static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN,-50);
	static HillType bigDip = new HillType(World.SECTOR_TILE_SPAN/3,-20);
	
	static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN/3,
			   (World.itof(World.SECTOR_SIZE)/200));
	/**
	 * bigHill's height argument works out to -25+50 = 25, while bigLake and bigDip take negative
	 * values.
	 */
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN*3/2,-25+50);
	
	
	//----------------------------------------------------------------------
	public Z4Crater(World world, int sux, int suy,int seed)
	{
		super(world, sux, suy, seed);
		
		zone4CraterTerrain();
		level=13;
	}

	
	//----------------------------------------------------------------------
	protected void zone4CraterTerrain()
	{
		// Besides the scattered lowHill features, three hills are stacked on one point, half the
		// tile span along each axis, so the lake, hill and dip all overlap at the sector centre.
		addTerrainFeature(lowHill, 10, 100);
		
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN/2,World.SECTOR_TILE_SPAN/2, 
				bigLake));
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN/2,World.SECTOR_TILE_SPAN/2, 
				bigHill));
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN/2,World.SECTOR_TILE_SPAN/2, 
				bigDip));
	}
	
	//----------------------------------------------------------------------
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
	{
		// Stays null for any spawn type not matched below, so such points produce nothing.
		Creature creature=null;
		
		if(ssp.type==SectorSpawnPoint.DUNGEON_MARKER)
		{
			creature=new DungeonMarker().create(ssp.loc, getDungeonName(), 
					getDungeonLevel(),ssp.spid,env);
		}
		
		else if(ssp.type==SectorSpawnPoint.LAND)
		{
			// Rolls 0 and 1, and anything above 6, leave the point empty; 2 gives a Megaceras and
			// 3 to 6 a short-faced bear.
			switch(SpawnUtil.getSurfaceSpawn())
			{
				case 0:	break;
				case 1:	break;
				case 2:	creature=new Megaceras().create(ssp.loc,ssp.spid); break;
				case 3:	creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
				case 4:	creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
				case 5:	creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
				case 6:	creature=new ShortFacedBear().create(ssp.loc,ssp.spid); break;
				default:break;
			}
		}
		
		else if(ssp.type==SectorSpawnPoint.FISH)
		{
			creature=SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		}
		
		else if(ssp.type==SectorSpawnPoint.FLOWER)
		{
			// Math.random() above 0.20 gives a flower, so about four flower points in five yield a
			// flower and the rest hot ore.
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
			creature=new RubblePile().create(ssp.loc, ssp.spid, env, level);
		}
		
		else if(ssp.type==SectorSpawnPoint.STONE_CHEST)
		{
			creature=new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		
		return creature;
	}
	
	
	//----------------------------------------------------------------------
	protected void addSectorObjects(GE3DEnvironment gs)
	{
		// Places eight props; each has a 90% chance (nextFloat above 0.1) of being one of rock0 to
		// rock7, and otherwise a ribcage.
		for(int i=0;i<8;i++)
		{
			KillSwitch.check();
			
			StandardSectorObject secObj=new StandardSectorObject();
			if(rand.nextFloat()>.1f)
				secObj.model=AssetManager.getModel(gs, 
						"rock"+(Math.abs(rand.nextLong())%8));
			else secObj.model=AssetManager.getModel(gs,"ribcage");
			randomlyPlaceSecObj(secObj);
		}
		
		addStandardGateStoneSpawnPoint(gs);
	}
	
	
	//----------------------------------------------------------------------
	protected SectorObject getTreeSecObj(GE3DEnvironment gs,
			int featureWux,int featureWuy,float featureH)
	{
		String modelName="deadTree";
		// Rotation comes from position, so a tree at a given spot always faces the same way: 10+13
		// = 23, 23%8 = 7, 7*35 = 245 degrees. A negative sum gives a negative Java remainder and
		// so a negative angle.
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
	protected void addSpawnPoints()
	{
		addStandardCreatureSpawnPoints();			
	}
	
	
	//----------------------------------------------------------------------
	protected void addFish()
	{
		super.addFish();
		// Three more fish spawn points at the sector centre, two units below WATER_LEVEL, on top
		// of what super.addFish() adds.
		WorldVector3D spawnPos=new WorldVector3D();			
		spawnPos.wux=wuxOrg + World.SECTOR_SIZE/2;
		spawnPos.wuy=wuyOrg + World.SECTOR_SIZE/2;
		spawnPos.h=World.WATER_LEVEL-2;
		SectorSpawnPoint spawn;
		
		spawn=new SectorSpawnPoint(spawnPos,SectorSpawnPoint.FISH);
		addSpawnPoint(spawn);
		spawn=new SectorSpawnPoint(spawnPos,SectorSpawnPoint.FISH);
		addSpawnPoint(spawn);
		spawn=new SectorSpawnPoint(spawnPos,SectorSpawnPoint.FISH);
		addSpawnPoint(spawn);
	}
	
	//----------------------------------------------------------------------
	protected Dungeon createDungeon(int type,int holeX, int holeY,GE3DEnvironment gs)
	{
		// Flooded holes get an aquatic dungeon, every other type a Z4StandardDungeon; each call
		// takes one nextLong from rand as the seed.
		return (type==Dungeon.FLOODED) ? 
				new Z1Aquatic(this,rand.nextLong(),gs) :
			new Z4StandardDungeon(this,rand.nextLong(),gs);
	}
}
