package com.qualavan.rofgame;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.world.Z1BaseCamp;
import com.qualavan.rofgame.world.Z1GoblinLair;
import com.qualavan.rofgame.world.Z1OutOfBounds;
import com.qualavan.rofgame.world.Z1Pond;
import com.qualavan.rofgame.world.Z1Standard;
import com.qualavan.rofgame.world.Z2DireWolfLair;
import com.qualavan.rofgame.world.Z2FrozenPalace;
import com.qualavan.rofgame.world.Z2OutOfBounds;
import com.qualavan.rofgame.world.Z2Standard;
import com.qualavan.rofgame.world.Z3DraugrLair;
import com.qualavan.rofgame.world.Z3OutOfBounds;
import com.qualavan.rofgame.world.Z3Standard;
import com.qualavan.rofgame.world.Z4Crater;
import com.qualavan.rofgame.world.Z4EntryPoint;
import com.qualavan.rofgame.world.Z4LostRuins;
import com.qualavan.rofgame.world.Z4Lowland;
import com.qualavan.rofgame.world.Z4OutOfBounds;
import com.qualavan.rofgame.world.Z4Shipyard;
import com.qualavan.rofgame.world.Z4Standard;

import java.util.ArrayList;
import java.util.Random;

/**
 * A World class can create, unload, and load sectors.  
 * It is the global container class for initialized worlds. 
 * 
 */
public class World 
{	
	/***********************************************************
	 *                       Static Fields                     *
	 ***********************************************************/

	public static int debug_floodedDungeonCount = 0;
	public static int debug_standardDungeonCount = 0;
	public static int debug_sectorsInititalized = 0;

	/* Terrain Parameters */
	public static float WATER_LEVEL = -5.0f;
	public static float MOUNTAIN_LEVEL = 70.0f;
	public static float HILL_LEVEL = 25.0f;
	
	/* Conversion Factors */
	public static int TILE_SIZE = 10000;							// Width/Height of an 'abstract' tile in game units
	/**
	 * Integer division gives 10000 / 255 = 39 units per offset step.
	 */
	public static int FEATURE_OFFSET_UNIT = TILE_SIZE / 255;	// Number of in-game units in each feature offset unit
	/**
	 * Half a tile, 5000. Feature offsets are measured from this center.
	 */
	public static int FEATURE_TILE_CENTER = TILE_SIZE / 2;	// Distance from tile corner to tile center
	
	/* Derived Constants */	
	public static int SECTOR_TILE_SPAN = 32;							// Width/Height of a sector in tiles
	public static int FOV_TILE_SPAN = 26;								// Width/Height of the player's field of view
	public static int MIST_TILE_SPAN = 4;
	public static int SECTOR_SIZE = TILE_SIZE * SECTOR_TILE_SPAN;			// Width/Height of a sector in in-game units
	public static float TREE_RADIUS = 1.0f;									// in Game Units
	/**
	 * 26 / 2 - 2 = 11 tiles. The values below are derived from it, so the declaration order must
	 * stay.
	 */
	public static int FOG_END_TILES = FOV_TILE_SPAN / 2 - 2;						// Distance when the fog finishes drawing (for view culling)
	/**
	 * 11 * 10000 = 110000 world units, which is 110.0f.
	 */
	public static float FOG_END = itof(FOG_END_TILES * TILE_SIZE);			// Distance when the fog finishes drawing (for view culling)
	/**
	 * 110.0 - itof(5 * 10000) = 60.0f, so the fog band is five tiles deep.
	 */
	public static float FOG_START = FOG_END - itof((MIST_TILE_SPAN + 1) * TILE_SIZE);	// Distance when the fog starts drawing (for view culling)
	/**
	 * 110 * 1.05 = 115.5f.
	 */
	public static float ACTIVE_RANGE = FOG_END * 1.05f;						// (Slightly) larger than the fog
	/**
	 * 110 * 1.2 = 132.0f.
	 */
	public static float SPAWN_RANGE =  (FOG_END) * 1.2f;							// Creatures spawn a little bit further out
	public static int SPAWN_RANGE_TILES = FOG_END_TILES + 2;
	/**
	 * 110 * 1.5 = 165.0f. This is larger than SPAWN_RANGE, so a creature that spawns at the edge
	 * is not removed at once.
	 */
	public static float UNSPAWN_RANGE = FOG_END * 1.5f;						// Creatures unspawn a little bit further out
	
	/* Feature type bytes */ 
	public static byte PINE_TREE = 1;
	public static byte HOLE = 2;
	public static byte ROCK = 3;

	
	/* Feature cover type bytes */ 
	public static byte GRASS_PATCH = 1;

	/* Map Factors */
	public static int MAP_SECTOR_SPAN = 8;
	public static int WORLD_SECTOR_SPAN = 32;

	/**
	 * Four sectors east and four south: (1280000, -1280000) in world units.
	 */
	public static WorldVector3D plateauCenter = new WorldVector3D(SECTOR_SIZE * 4, SECTOR_SIZE * -4, 0);
	public static float plateauLip = 10;
	public static float plateauRad = 1200;
	


	/***********************************************************
	 *                     Instance Fields                     *
	 ***********************************************************/
	
	Sector[][] sectorCache = new Sector[WORLD_SECTOR_SPAN][WORLD_SECTOR_SPAN];
	/**
	 * Cache and seed arrays are indexed by sector + 16, so only sectors -16..15 on each axis are
	 * addressable. Any other value throws ArrayIndexOutOfBoundsException in getSector.
	 */
	int[][] sectorSeeds = new int[WORLD_SECTOR_SPAN][WORLD_SECTOR_SPAN];
	ArrayList<GlobalHill> globalHills = new ArrayList<GlobalHill>();
	ArrayList<Sector> secInitList = new ArrayList<Sector>();	// Array list used to initialize sectors, re-used for efficiency
	public long worldSeed = 0;
	
	/**
	 * Scratch buffers are reused on every call, so calls that share a buffer must not interleave.
	 */
	byte[] getFeatureInfo_bytes = new byte[4];
	byte[] getFeatureWXY_bytes = new byte[4];
	byte[] createFeature_bytes = new byte[4];
	private CollisionResult getFirstIntersect_minRes = new CollisionResult();
	
	
	public SectorLoc baseCamp;
	public SectorLoc pond;
	public WorldVector3D playerInitSpawnPoint;
	public WorldVector3D playerSpawnPoint;
	public SectorLoc z1Boss;
	public SectorLoc z2Boss;
	public SectorLoc z3Boss;
	public SectorLoc z4Boss;
	public SectorLoc z4Crater1;
	public SectorLoc z4Crater2;
	public SectorLoc z4EntryPoint;	// Sector that holds the zone 4 gatestone
	public int z4GatestoneWux;		// Fixed position of the zone 4 gatestone
	public int z4GatestoneWuy;		// Fixed position of the zone 4 gatestone 
	public SectorLoc direWolf;
	
	
	/***********************************************************
	 *                  Constructors / Initialization          *
	 ***********************************************************/
	
	public World(long worldSeed)
	{
		// Note for the seed loop below: seeds are drawn in x-major then y order. Changing the loop
		// order or the span reassigns every sector seed for a given world seed.
		this.worldSeed = worldSeed;
		
		// Precompute a seed for each sector
		// This ensures all sector seeds are identical between different instances of an identically seeded world
		java.util.Random rand = new java.util.Random(worldSeed);
		for (int sux = -WORLD_SECTOR_SPAN / 2; sux < WORLD_SECTOR_SPAN / 2; sux++)
		{
			for (int suy = -WORLD_SECTOR_SPAN / 2; suy < WORLD_SECTOR_SPAN / 2; suy++)		
			{
				int cacheX = sux + WORLD_SECTOR_SPAN / 2;
				int cacheY = suy + WORLD_SECTOR_SPAN / 2;
				sectorSeeds[cacheX][cacheY] = rand.nextInt();
			}
		}
		
		// Initialize Known Locations
		baseCamp = new SectorLoc(-3, 2);
		pond = new SectorLoc(baseCamp.sux, baseCamp.suy + 1);
		// Starts 100 units past the base camp sector center, then adds the camp and gatestone
		// offsets and steps 2000 units back along y.
		playerInitSpawnPoint = new WorldVector3D(SECTOR_SIZE * baseCamp.sux + SECTOR_SIZE/2 + 100, 
										SECTOR_SIZE * baseCamp.suy + SECTOR_SIZE / 2 + 100, 1000);
		playerInitSpawnPoint.add(Z1BaseCamp.campCenter);
		playerInitSpawnPoint.add(Z1BaseCamp.gatestoneLoc);
		playerInitSpawnPoint.wuy -= 2000;
		
		playerSpawnPoint = new WorldVector3D(SECTOR_SIZE * baseCamp.sux + SECTOR_SIZE/2 + 100, 
												SECTOR_SIZE * baseCamp.suy + SECTOR_SIZE / 2 + 100, 1000);
		playerSpawnPoint.add(Z1BaseCamp.campCenter);
		
		z1Boss = new SectorLoc(-4, 3);
		z2Boss = new SectorLoc(3, 3);
		z3Boss = new SectorLoc(-1, -4);
		z4Boss = new SectorLoc(1, -4);
		z4Crater1 = new SectorLoc(1, -3);
		z4Crater2 = new SectorLoc(2, -4);
		z4EntryPoint = new SectorLoc(3, -2);
		// Center of entry sector (3, -2): x = 960000 + 160000 = 1120000, y = -640000 + 160000 =
		// -480000.
		z4GatestoneWux = suToWuOrg(z4EntryPoint.sux) + SECTOR_SIZE / 2;
		z4GatestoneWuy = suToWuOrg(z4EntryPoint.suy) + SECTOR_SIZE / 2;
		direWolf = new SectorLoc(2, 3);
		 
		// Initial Setup of Global Hills
		globalHills.add(new GlobalHill(-100, -100, 550, 200, -50));
		// Hills take float game units, so world coordinates pass through itof. SECTOR_SIZE * 6 / 2
		// = 960000 becomes 960.0.
		globalHills.add(new GlobalHill(itof(SECTOR_SIZE * 6 / 2), itof(SECTOR_SIZE * 6 / 2), 700, 690, 180));
		// Two hills share the plateau center: one raises by 40 just outside the radius, and one
		// lowers by 20 just inside it, forming the rim.
		globalHills.add(new GlobalHill(itof(plateauCenter.wux), itof(plateauCenter.wuy), plateauRad + 15, plateauLip,
				40));
		globalHills.add(new GlobalHill(itof(plateauCenter.wux), itof(plateauCenter.wuy), plateauRad - 15, plateauLip,
				-20));
		globalHills.add(new GlobalHill(200 + itof(SECTOR_SIZE * -2), 200 + itof(SECTOR_SIZE * -2), 700, 100, -20));
	}
	
	/**
	 * A shared static scratch vector. isInsidePlateau and isOutsidePlateau overwrite it on every
	 * call.
	 */
	static WorldVector3D iip_tmp = new WorldVector3D(); 
	/**
	 * Inside and outside are not complementary: points within plateauLip / 2 of plateauRad count
	 * as neither.
	 */
	public static boolean isInsidePlateau(int wux, int wuy)
	{
		iip_tmp.wux = wux;
		iip_tmp.wuy = wuy;
		float plateauDist = iip_tmp.calcDistance2D(plateauCenter);
		return plateauDist < plateauRad - plateauLip/2;
	}
	public static boolean isOutsidePlateau(int wux, int wuy)
	{
		iip_tmp.wux = wux;
		iip_tmp.wuy = wuy;
		float plateauDist = iip_tmp.calcDistance2D(plateauCenter);
		return plateauDist > plateauRad + plateauLip/2;
	}
	
	/**
	 * Sign quadrants, with 0 counted as non-negative: (-, +) is zone 1, (+, +) is zone 2, and (-,
	 * -) is zone 3. The (+, -) quadrant is zone 4 only inside the plateau and zone 3 elsewhere.
	 */
	public static int getZone(int wux, int wuy)
	{
		int zone = 3;
		if (wux < 0)
		{
			if (wuy < 0)
				zone = 3;
			else
				zone = 1;
		}
		else
		{
			if (wuy < 0)
			{
				if (isInsidePlateau(wux, wuy))
				{
					zone = 4;
				}
			}
			else
				zone = 2;
		}
		return zone;
	}
	
	/***********************************************************
	 *	                    Static Methods                     *
	 ***********************************************************/
	public static float itof(int i) { return ((float) i) / 1000.0f; }
	public static int ftoi(float f){ return ((int) (f * 1000.0f)); }
	/**
	 * Floor division, so negative coordinates fall into negative sectors. Plain / would round
	 * toward zero and merge sectors -1 and 0. With SECTOR_SIZE 320000: wu -1 gives 0/320000 - 1 =
	 * -1, wu -320000 gives -1, and wu -320001 gives -2.
	 */
	public static int wuToSu(int wu) { return wu < 0 ? (wu + 1) / SECTOR_SIZE - 1 : wu / SECTOR_SIZE; }
	/**
	 * Same floor rule on grid units with 32 tiles per sector: gu -1 gives -1, gu -32 gives -1, and
	 * gu -33 gives -2.
	 */
	public static int guToSu(int gu) { return gu < 0 ? (gu + 1) / SECTOR_TILE_SPAN - 1 : gu / SECTOR_TILE_SPAN; }
	public static int tuToSu(int tu) { return tu < 0 ? (tu + 1) / SECTOR_TILE_SPAN - 1 : tu / SECTOR_TILE_SPAN; }
	public static int suToGuOrg(int su) { return SECTOR_TILE_SPAN * su; }
	public static int suToWuOrg(int su) { return SECTOR_SIZE * su; }

	// Tiles map one-to-one onto heightmap grid points
	public static int wuToTu(int wu) { return wu < 0 ? (wu + 1) / TILE_SIZE - 1 : wu / TILE_SIZE; }
	public static int guToTu(int gu) { return gu;  }
	public static int tuToGuOrg(int tu) { return tu; } 	// each tile has 1 grid of terrain
	
	/***********************************************************
	 *	                      Sector Logic                     *
	 ***********************************************************/
	
	public Object getWorldInfo(String key)
	{
		return "z4GatestoneSux".equals(key) ? new Integer(z4EntryPoint.sux) : 
			"z4GatestoneSuy".equals(key) ? new Integer(z4EntryPoint.suy) :
			"z4GatestoneWux".equals(key) ? new Integer(z4GatestoneWux) :
			"z4GatestoneWuy".equals(key) ? new Integer(z4GatestoneWuy) :
			"govSpawnWux".equals(key) ? new Integer(playerInitSpawnPoint.wux) :
			"govSpawnWuy".equals(key) ? new Integer(playerInitSpawnPoint.wuy - 1000) :
			"wightSpawnWux".equals(key) ? new Integer(playerInitSpawnPoint.wux) :
			"wightSpawnWuy".equals(key) ? new Integer(playerInitSpawnPoint.wuy - 50000) :
			"z1Boss.sux".equals(key) ? new Integer(z1Boss.sux) :
			"z1Boss.suy".equals(key) ? new Integer(z1Boss.suy) :
			"z2Boss.sux".equals(key) ? new Integer(z2Boss.sux) :
			"z2Boss.suy".equals(key) ? new Integer(z2Boss.suy) :
			"z3Boss.sux".equals(key) ? new Integer(z3Boss.sux) :
			"z3Boss.suy".equals(key) ? new Integer(z3Boss.suy) :
			"z4Boss.sux".equals(key) ? new Integer(z4Boss.sux) :
			"z4Boss.suy".equals(key) ? new Integer(z4Boss.suy) : null;
	}
	
	/**
	 * Synchronized so two threads cannot both build and store a sector for the same empty cache
	 * cell.
	 */
	public synchronized Sector getSector(int sux, int suy)
	{
		// Try first cached sector 
		int cacheX = sux + WORLD_SECTOR_SPAN / 2;
		int cacheY = suy + WORLD_SECTOR_SPAN / 2;
		Sector sec = sectorCache[cacheX][cacheY];
		
		if (sec == null)
		{
			sec = getSectorForLocation(sux, suy);
			sectorCache[cacheX][cacheY] = sec;
		}
		
		return sec;
	}
	
	/**
	 * Named sectors are tested before the -4..3 bounds test, and the four sign quadrants cover
	 * every input, so the final null is never reached. In quadrant 4, column 0, row -1 and sector
	 * (1, -2) skip the named checks and become Lowland, except (1, -1), which is the Shipyard.
	 */
	private Sector getSectorForLocation(int sux, int suy)
	{
		int cacheX = sux + WORLD_SECTOR_SPAN / 2;
		int cacheY = suy + WORLD_SECTOR_SPAN / 2;
		
		return sux < 0 && suy >= 0 ? 
				z1Boss.equals(sux, suy) ? new Z1GoblinLair(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
				baseCamp.equals(sux, suy) ? new Z1BaseCamp(this, sux, suy, sectorSeeds[cacheX][cacheY]) :
				pond.equals(sux, suy)  ? new Z1Pond(this, sux, suy, sectorSeeds[cacheX][cacheY]) :
				sux <= 3 && sux >= -4 && suy <= 3 && suy >= -4 ?
				new Z1Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
				new Z1OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
			sux >= 0 && suy >= 0 ? 
				z2Boss.equals(sux, suy)  ? new Z2FrozenPalace(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
				direWolf.equals(sux, suy) ? new Z2DireWolfLair(this, sux, suy, sectorSeeds[cacheX][cacheY]) :
				sux <= 3 && sux >= -4 && suy <= 3 && suy >= -4 ?
				new Z2Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
				new Z2OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
			sux < 0 && suy < 0 ? 
				z3Boss.equals(sux, suy) ? new Z3DraugrLair(this, sux, suy, sectorSeeds[cacheX][cacheY]) :
				sux <= 3 && sux >= -4 && suy <= 3 && suy >= -4 ?
				new Z3Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]) :  
					new Z3OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
			sux >= 0 && suy < 0 ? 
					sux != 0 && suy != -1 && (sux != 1 || suy != -2) ? 
						z4EntryPoint.equals(sux, suy) ? new Z4EntryPoint(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
					 	z4Boss.equals(sux, suy) ? new Z4LostRuins(this, sux, suy, sectorSeeds[cacheX][cacheY]) :
					 	z4Crater1.equals(sux, suy) ? new Z4Crater(this, sux, suy, sectorSeeds[cacheX][cacheY]) :
					 	z4Crater2.equals(sux, suy) ? new Z4Crater(this, sux, suy, sectorSeeds[cacheX][cacheY]) :
						sux <= 3 && sux >= -4 && suy <= 3 && suy >= -4 ?
						new Z4Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
						new Z4OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
					sux == 1 && suy == -1 ? new Z4Shipyard(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
					new Z4Lowland(this, sux, suy, sectorSeeds[cacheX][cacheY]) : 
				null;
	}
	
	/***********************************************************
	 * 					     Sector Init Logic                 *
	 ***********************************************************/
	
	public void debugInitAll(GE3DEnvironment gs)
	{
		// Walks only the 8x8 block -4..3 that holds the standard and named sectors.
		for (int sux = -4; sux < 4; sux++)
		{
			for (int suy = -4; suy < 4; suy++)		
			{
				this.debugInit(sux, suy, gs);
			}
		}
	}

	public void debugInit(int sux, int suy, GE3DEnvironment gs)
	{
		// Builds the sector through the cache if needed, then initializes it immediately instead
		// of queuing it.
		this.getSector(sux, suy).initialize(gs);	
	}
	
	/** Collects the uninitialized sectors near a point into secInitList
	 * 
	 * @param wux
	 * @param wuy
	 * @param gs
	 */
	public void initNearSectors(int wux, int wuy, GE3DEnvironment gs)
	{	
		int tux = wuToTu(wux);
		int tuy = wuToTu(wuy);
		
		// Get Corner gux, guy for this tux, tuy
		int halfSpan = FOV_TILE_SPAN;
		// Tiles map one-to-one onto grid points, so tile and grid coordinates are interchangeable
		// here.
		int startGux = tuToGuOrg(tux) - halfSpan;
		int startGuy = tuToGuOrg(tuy) - halfSpan;
		int endGux =  startGux + halfSpan * 2;
		int endGuy = startGuy + halfSpan * 2;
		
		int startSux = guToSu(startGux);
		int startSuy = guToSu(startGuy);
		int endSux = guToSu(endGux);
		int endSuy = guToSu(endGuy);
		
		secInitList.clear();
		
		for (int sux = startSux; sux <= endSux; sux++)
		{
			for (int suy = startSuy; suy <= endSuy; suy++)		
			{
				Sector sec = getSector(sux, suy);
				if (!sec.initialized)
				{
					secInitList.add(sec);
				}
			}
		}
	}
	
	/** Drops cached sectors outside twice the field-of-view span around a point 
	 * 
	 */
	public void unloadDistantSectors(int wux, int wuy)
	{
		int tux = wuToTu(wux);
		int tuy = wuToTu(wuy);
		
		// Get Corner gux, guy for this tux, tuy
		int halfSpan = FOV_TILE_SPAN * 2;
		int startGux = tuToGuOrg(tux) - halfSpan;
		int startGuy = tuToGuOrg(tuy) - halfSpan;
		int endGux =  startGux + halfSpan * 2;
		int endGuy = startGuy + halfSpan * 2;
		
		int startSux = guToSu(startGux);
		int startSuy = guToSu(startGuy);
		int endSux = guToSu(endGux);
		int endSuy = guToSu(endGuy);
		
		for (int sux = -WORLD_SECTOR_SPAN / 2; sux < WORLD_SECTOR_SPAN / 2; sux++)
		{
			for (int suy = -WORLD_SECTOR_SPAN / 2; suy < WORLD_SECTOR_SPAN / 2; suy++)		
			{
				int cacheX = sux + WORLD_SECTOR_SPAN / 2;
				int cacheY = suy + WORLD_SECTOR_SPAN / 2;
				if (sux < startSux || sux > endSux || suy < startSuy || suy > endSuy)		
				{
					if (sectorCache[cacheX][cacheY] != null)
						System.out.println("UNLOADED " + sectorCache[cacheX][cacheY]);
					// Only drops the cache reference. A later getSector rebuilds the sector from
					// the same precomputed seed, uninitialized.
					sectorCache[cacheX][cacheY] = null;
				}
			}
		}
	}

	/** Queues a particular sector for initialization if it isn't initialized yet.
	 * 
	 * @param sux
	 * @param suy
	 * @param gs
	 */
	public void initSector(int sux, int suy, GE3DEnvironment gs)
	{
		// Clears the list first, so any sectors queued by initNearSectors and not yet consumed are
		// discarded.
		secInitList.clear();
		Sector sec = getSector(sux, suy);
		if (!sec.initialized)
		{
			secInitList.add(sec);
		}
	}
	
	/***********************************************************
	 *                       Terrain Logic                     *
	 ***********************************************************/

	/** The Primary Function to retrieve the height of the terrain at a given World Point
	 * 
	 * @param wux the world x position of the point to be queried
	 * @param wuy the world y position of the point to be queried
	 * @return the height the terrain takes at the given world position
	 */
	public float getHeight(int wux, int wuy)
	{
		// Get Sector
		int sux = wuToSu(wux);
		int suy = wuToSu(wuy);
		Sector sec = getSector(sux, suy);
		// Note for the whole method: the message is built from the sector, so callers see which
		// sector was missing.
		if (!sec.initialized)
			throw new RuntimeException("Unitialized Sector " + sec);
		return sec.getHeight(wux, wuy);
	}	
	
	/** A primary function to retrieve the height of the terrain at a given grid point
	 * 
	 * @param gux the grid x position of the terrain
	 * @param guy the grid y position of the terrain
	 * @return the heightmap terrain level at the given point
	 */
	public float getGridHeight(int gux, int guy)
	{
		// Get Sector
		int sux = guToSu(gux);
		int suy = guToSu(guy);
		Sector sec = getSector(sux, suy);
		if (!sec.initialized)
			throw new RuntimeException("Unitialized Sector " + sec);
		return sec.getGridHeight(gux, guy);
	}
	
	/**
	 * Scans every sector touched by the grid rectangle. The bounds are strict, so models exactly
	 * on an edge are excluded.
	 */
	public void getModels(ArrayList<ActionObject> modelList, int gux1, int guy1, int gux2, int guy2)
	{
		// Find world coordinates of area
		int tgStartWux = gux1 * TILE_SIZE;
		int tgStartWuy = guy1 * TILE_SIZE;
		int tgEndWux = gux2 * TILE_SIZE;
		int tgEndWuy = guy2 * TILE_SIZE;
		int tgStartSux = guToSu(gux1);
		int tgStartSuy = guToSu(guy1);
		int tgEndSux = guToSu(gux2);
		int tgEndSuy = guToSu(guy2);
		for (int sux = tgStartSux; sux <= tgEndSux; sux++)
		{
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++)
			{
				Sector sec = getSector(sux, suy);
				if (!sec.initialized)
					throw new RuntimeException("Unitialized Sector " + sec);
				int modelSize = sec.sectorObjects.size();
				for (int i = 0; i < modelSize; i++)
				{
					SectorObject model = sec.sectorObjects.get(i);
					// Strictly inside the area; the edge lines belong to neither side.
					if (model.pos.wux > tgStartWux && model.pos.wux < tgEndWux && 
							model.pos.wuy > tgStartWuy && model.pos.wuy < tgEndWuy)
					{  
						modelList.add(model);
					}
				}	
			}
		}
	}
	
	/** Collects the mapped terrain features lying strictly inside the given grid area 
	 * 
	 * @param mapFeatureList Array list to receive the features
	 * @param gux1 grid x of the area's start
	 * @param guy1 grid y of the area's start
	 * @param gux2 grid x of the area's end
	 * @param guy2 grid y of the area's end
	 */
	public void getMapFeatures(ArrayList<MappedTerrainFeature> mapFeatureList, int gux1, int guy1, int gux2, int guy2)
	{
		// Find world coordinates of area
		int tgStartWux = gux1 * TILE_SIZE;
		int tgStartWuy = guy1 * TILE_SIZE;
		int tgEndWux = gux2 * TILE_SIZE;
		int tgEndWuy = guy2 * TILE_SIZE;
		
		int tgStartSux = guToSu(gux1);
		int tgStartSuy = guToSu(guy1);
		int tgEndSux = guToSu(gux2);
		int tgEndSuy = guToSu(guy2);
		for (int sux = tgStartSux; sux <= tgEndSux; sux++)
		{
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++)
			{
				Sector sec = getSector(sux, suy);
				if (!sec.initialized)
					throw new RuntimeException("Unitialized Sector " + sec);
				int mapFeaturesSize = sec.mappedFeatures.size();
				for (int i = 0; i < mapFeaturesSize; i++)
				{
					MappedTerrainFeature mf = sec.mappedFeatures.get(i);
					if (mf.wux > tgStartWux && mf.wux < tgEndWux && 
							mf.wuy > tgStartWuy && mf.wuy < tgEndWuy)
					{  
						mapFeatureList.add(mf);
					}
				}	
			}
		}
	}
	
	/**
	 * End coordinates are inclusive: the heightmap has tileSpan + 1 points per axis. Each sector
	 * contributes its points 0..32, so the edge row it shares with a neighbour is written by both
	 * sectors.
	 */
	public void fillHeightGrid(TerrainGrid terGrid, int orgGux, int orgGuy)
	{
		// Find starting coords, ending coords
		int tgStartGux = orgGux;
		int tgStartGuy = orgGuy;
		int tgEndGux = tgStartGux + terGrid.tileSpanX;
		int tgEndGuy = tgStartGuy + terGrid.tileSpanY;
		
		int tgStartSux = guToSu(tgStartGux);
		int tgStartSuy = guToSu(tgStartGuy);
		int tgEndSux = guToSu(tgEndGux);
		int tgEndSuy = guToSu(tgEndGuy);
		
		for (int sux = tgStartSux; sux <= tgEndSux; sux++)
		{
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++)
			{
				Sector sec = getSector(sux, suy);
				if (!sec.initialized)
					throw new RuntimeException("Unitialized Sector " + sec);
				
				// Find out start/end coords
				int secStartGux = sec.guxOrg;
				if (secStartGux < tgStartGux)
					secStartGux = tgStartGux;
				
				int secStartGuy = sec.guyOrg;
				if (secStartGuy < tgStartGuy)
					secStartGuy = tgStartGuy;
				
				// Inclusive end, one point past the sector's last tile, for the shared edge
				// vertex.
				int secEndGux = sec.guxOrg + SECTOR_TILE_SPAN;
				if (secEndGux > tgEndGux)
					secEndGux = tgEndGux;
				
				int secEndGuy = sec.guyOrg + SECTOR_TILE_SPAN;
				if (secEndGuy > tgEndGuy)
					secEndGuy = tgEndGuy;
				
				// Call copy arrays
				for (int gux = secStartGux; gux <= secEndGux; gux++)
				{
					for (int guy = secStartGuy; guy <= secEndGuy; guy++)
					{			
						int tgx = gux - orgGux;
						int tgy = guy - orgGuy;
						int sgx = gux - sec.guxOrg;
						int sgy = guy - sec.guyOrg;
						terGrid.hmap[(terGrid.gridWidth * tgy + tgx)] = 
								sec.tGrid.hmap[sec.tGrid.gridWidth * sgy + sgx];
					}
				}
			}
		}
	}
	
	/**
	 * Features are one per tile, so unlike fillHeightGrid the ends are inclusive at span - 1 and
	 * sectors never overlap.
	 */
	public void fillFeatureGrid(FeatureGrid feaGrid, int orgGux, int orgGuy)
	{
		// Find starting coords, ending coords
		int tgStartGux = orgGux;
		int tgStartGuy = orgGuy;
		int tgEndGux = tgStartGux + feaGrid.tileSpanX -1;
		int tgEndGuy = tgStartGuy + feaGrid.tileSpanY -1;
		
		int tgStartSux = guToSu(tgStartGux);
		int tgStartSuy = guToSu(tgStartGuy);
		int tgEndSux = guToSu(tgEndGux);
		int tgEndSuy = guToSu(tgEndGuy);
		
		for (int sux = tgStartSux; sux <= tgEndSux; sux++)
		{
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++)
			{
				Sector sec = getSector(sux, suy);
				if (!sec.initialized)
					throw new RuntimeException("Unitialized Sector " + sec);
				
				// Find out start/end coords
				int secStartGux = sec.guxOrg;
				if (secStartGux < tgStartGux)
					secStartGux = tgStartGux;
				
				int secStartGuy = sec.guyOrg;
				if (secStartGuy < tgStartGuy)
					secStartGuy = tgStartGuy;
				
				// Last tile owned by this sector, guxOrg + 31.
				int secEndGux = sec.guxOrg + SECTOR_TILE_SPAN - 1;
				if (secEndGux > tgEndGux)
					secEndGux = tgEndGux;
				
				int secEndGuy = sec.guyOrg + SECTOR_TILE_SPAN - 1;
				if (secEndGuy > tgEndGuy)
					secEndGuy = tgEndGuy;
				
				// Call copy arrays
				for (int gux = secStartGux; gux <= secEndGux; gux++)
				{
					for (int guy = secStartGuy; guy <= secEndGuy; guy++)
					{			
						int tgx = gux - orgGux;
						int tgy = guy - orgGuy;
						int sgx = gux - sec.guxOrg;
						int sgy = guy - sec.guyOrg;
						feaGrid.fmap[(feaGrid.gridWidth * tgy + tgx)] = 
								sec.fGrid.fmap[sec.fGrid.gridWidth * sgy + sgx];
					}
				}
			}
		}
	}
	
	
	/***********************************************************
	 *       Concerning the 32 Bits of all map features        *
	 ***********************************************************/
	
	public byte getFeatureInfo(int feature, int gux, int guy, WorldVector3D fwv)
	{
		BinaryUtil.unpack(getFeatureInfo_bytes, feature);
		fwv.wux = TILE_SIZE * gux + (getFeatureInfo_bytes[1] * FEATURE_OFFSET_UNIT) + FEATURE_TILE_CENTER;
		fwv.wuy = TILE_SIZE * guy + (getFeatureInfo_bytes[2] * FEATURE_OFFSET_UNIT) + FEATURE_TILE_CENTER;
		// Requires the containing sector to be initialized, since getHeight throws otherwise.
		fwv.h = getHeight(fwv.wux, fwv.wuy);
		return getFeatureInfo_bytes[0];
	}
	
	public byte getFeatureType(int feature)
	{
		// Takes the top 8 bits, matching byte 0 of the packed feature.
		return (byte)((feature & 0xFF000000) >>> 24);
	}
	
	public byte getFeatureCoverType(int feature)
	{
		// Takes the low 8 bits, matching byte 3, the cover type.
		return (byte)((feature & 0x000000FF) >>> 0);
	}
	
	/** A function to return the actual unit position of a feature
	 * 
	 * @param fwv receives the feature's world x/y position
	 */
	public void getFeatureWXY(int feature, int gux, int guy, WorldVector3D fwv)
	{
		BinaryUtil.unpack(getFeatureWXY_bytes, feature);
		fwv.wux = TILE_SIZE * gux + (getFeatureWXY_bytes[1] * FEATURE_OFFSET_UNIT) + FEATURE_TILE_CENTER;
		fwv.wuy = TILE_SIZE * guy + (getFeatureWXY_bytes[2] * FEATURE_OFFSET_UNIT) + FEATURE_TILE_CENTER;
	}
	
	public int createFeature(byte type, byte xOffset, byte yOffset, byte coverType)
	{
		createFeature_bytes[0] = type;
		createFeature_bytes[1] = xOffset;
		createFeature_bytes[2] = yOffset;
		createFeature_bytes[3] = coverType;
		return BinaryUtil.pack(createFeature_bytes);
	}
	
	/***********************************************************
	 *                   Dungeon Logic                         *
	 ***********************************************************/
	
	public Sector checkDungeonTrigger(WorldVector3D wv)
	{
		int sux = wuToSu(wv.wux);
		int suy = wuToSu(wv.wuy);
		Sector sec = getSector(sux, suy);
		if (!sec.initialized || !sec.hasDungeon || !sec.dungeonTrigger.pointInside(wv))
		{
			sec = null;
		}
		return sec;
	}

	/***********************************************************
	 *                         Collision Detection             *
	 ***********************************************************/
	
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth)
	{
		// Get Sector
		int sux = wuToSu(wux);
		int suy = wuToSu(wuy);
		Sector sec = getSector(sux, suy);
		if (!sec.initialized)
			throw new RuntimeException("Unitialized Sector " + sec);
		return sec.isTerrainAccessible(wux, wuy, maxWaterDepth);
	}
	
	/** Gets the first intersection between a wv1 and wv2 vector **/
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res)
	{
		// First, Iterate through every sector that's covered (start gu start, etc.)
		// For each sector, get intersection
		
		// Get Sector
		int sux1 = wuToSu(wv1.wux);
		int suy1 = wuToSu(wv1.wuy);
		int sux2 = wuToSu(wv2.wux);
		int suy2 = wuToSu(wv2.wuy);
		
		int suxStart = Math.min(sux1, sux2);
		int suxEnd = Math.max(sux1, sux2);
		int suyStart = Math.min(suy1, suy2);
		int suyEnd = Math.max(suy1, suy2);
		
		float minD = Float.POSITIVE_INFINITY;
		boolean collision = false;
		for (int sux = suxStart; sux <= suxEnd; sux++)
		{
			for (int suy = suyStart; suy <= suyEnd; suy++) 
			{
				Sector sec = getSector(sux, suy);
				if (!sec.initialized)
					throw new RuntimeException("Unitialized Sector " + sec);
				sec.getFirstIntersect(wv1, wv2, res);		 
				if (res.collision)
				{
					collision = true;
					// Distance is measured from wv1, the segment start, so "first" means nearest
					// to the start.
					float curD = wv1.calcDistance(res.q);
					if (curD < minD)
					{
						getFirstIntersect_minRes.copyResults(res);
						minD = curD;
					}
				}
			}
		}
		// When nothing was hit, collision is false but the other fields may still hold an earlier
		// call's result.
		getFirstIntersect_minRes.collision = collision;
		res.copyResults(getFirstIntersect_minRes);
	}
	

	/***********************************************************
	 *                       Inner Class                       *
	 ***********************************************************/
	
	class GlobalHill
	{
		float bumpX; float bumpY; float h; float w; float lip;
		float minX; float maxX;
		float minY; float maxY;
		
		GlobalHill(float bumpX, float bumpY, float w, float lip, float h)
		{
			this.bumpX = bumpX; this.bumpY = bumpY; this.h = h;
			this.w = w; this.lip = lip;
			this.minX = bumpX - w; this.maxX = bumpX + w;
			this.minY = bumpY - w; this.maxY = bumpY + w;
		}
		
		/** Height of this hill at a point, eased with a cosine across the lip */
		float getHeight(float x, float y)
		{
			// A cheap square rejection before the sqrt.
			if (x < minX || x > maxX || y < minY || y > maxY)
				return 0.0f;
			float f1 = x - bumpX;
			float f2 = y - bumpY;
			float d = (float)Math.sqrt((f1 * f1 + f2 * f2));
			float len = w - d;
			// Example for the first hill (w 550, lip 200, h -50): at d = 450, pct = 0.5, cos(pi *
			// 0.5) = 0, rh = 0.5, so the height is -25.
			float pct = len / lip;
			if (pct <= 0.0f)
				return 0.0f;
			if (pct >= 1.0f)
				return h;
			float rh = (float)Math.cos(Math.PI * (1 - pct));
			rh = (1.0f + rh) / 2.0f;
			return rh * h;
		}
	}
}
