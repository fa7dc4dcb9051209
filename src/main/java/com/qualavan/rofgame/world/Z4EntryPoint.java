/*
 * Entry sector of the crater zone: it keeps Z4Crater's terrain, creature spawning and fish, but
 * anchors a gate stone spawn point at coordinates held by World, places a gate-stone column prop
 * at the sector centre, and never creates a dungeon.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;

public class Z4EntryPoint extends Z4Crater
{
	public Z4EntryPoint(World world, int sux, int suy,int seed)
	{
		super(world, sux, suy,seed);
	}
	
	//----------------------------------------------------------------------
	protected void addSectorObjects(GE3DEnvironment gs)
	{
		// The gate stone spawn point sits at world.z4GatestoneWux/Wuy on the terrain height there;
		// adding a zero vector leaves the position unchanged.
		WorldVector3D tmpWV=new WorldVector3D();
		tmpWV.wux=world.z4GatestoneWux;
		tmpWV.wuy=world.z4GatestoneWuy;
		tmpWV.h=getHeight(tmpWV.wux, tmpWV.wuy);
		tmpWV.add(new Vector3D(0,0,0));
		SectorSpawnPoint spawnGateStone=new SectorSpawnPoint(tmpWV,SectorSpawnPoint.GATESTONE);
		addSpawnPoint(spawnGateStone);
		
		
		
		placeRelSecObj(gs,"gateStoneCol",0,0,0);
		
		// Eight props as in Z4Crater, except the 10% non-rock choice is an outdoor statue; no
		// standard gate stone spawn point is added afterwards.
		for(int i=0;i<8;i++)
		{
			KillSwitch.check();
			
			StandardSectorObject secObj=new StandardSectorObject();
			if(rand.nextFloat()>.1f)
				secObj.model=AssetManager.getModel(gs, 
						"rock"+(Math.abs(rand.nextLong())%8));
			else secObj.model=AssetManager.getModel(gs,"outdoorStatue");
			randomlyPlaceSecObj(secObj);
		}		
	}
	
	//----------------------------------------------------------------------
	protected void placeRelSecObj(GE3DEnvironment gs,
			String modelName,float x,float y,float zrot)
	{
		// Puts the prop at the sector centre shifted by x and y (converted with World.ftoi),
		// resting on the terrain height, then marks its footprint with a newly created ROCK
		// feature.
		int rockFeature=world.createFeature(World.ROCK,(byte)0,(byte)0,(byte)0);
			
		SectorObject secObj=new StandardSectorObject(zrot);
		secObj.model=AssetManager.getModel(gs,modelName);
		secObj.pos.wux=wuxOrg + World.SECTOR_SIZE/2 +
							World.ftoi(x);
		secObj.pos.wuy=wuyOrg + World.SECTOR_SIZE/2 +
						World.ftoi(y);
		secObj.pos.h=getHeight(secObj.pos.wux, secObj.pos.wuy);
		secObj.calcCenter();
		setFeaturesForSecObj(secObj,rockFeature);
		sectorObjects.add(secObj);
	}
	
	//----------------------------------------------------------------------
	protected void addSpawnPoints()
	{
		addStandardCreatureSpawnPoints();			
	}
	
	//----------------------------------------------------------------------
	protected Dungeon createDungeon(int type,int holeX, int holeY,GE3DEnvironment gs)
	{
		// No dungeon for any hole type.
		return null;
	}
}
