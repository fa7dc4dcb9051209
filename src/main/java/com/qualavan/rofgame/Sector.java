/*
 * Generates and serves one square sector of terrain, deterministically from its seed. The
 * constructor fixes the sector's origins in three coordinate systems and seeds a private Random.
 * initialize then builds the height map from the hills of this sector and its eight neighbours
 * plus the world's global hills, searches for a dungeon entrance and, when one is found, builds
 * its ruins, tunnel and water sheet. After that it scatters trees, fish and flowers, builds a
 * collision manager from the terrain and every sector object, and lets subclasses add objects and
 * spawn points through abstract hooks. spawn, isSpawnPointOccupied and collision queries depend on
 * initialize having run first, and every random draw happens in a fixed order so the same seed
 * rebuilds the same sector.
 */
package com.qualavan.rofgame;

import static com.qualavan.rofgame.World.*;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.assets.TunnelCaveGenerator;
import com.qualavan.assets.TunnelGenerator;
import com.qualavan.assets.WallGenerator;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldAABB;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.AABB;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.world.TreeSecObj;

import java.util.ArrayList;
import java.util.Random;

/**
 * Subclasses decide which objects, spawn points, dungeon and creatures a sector gets; this class
 * supplies the shared terrain, placement and collision machinery.
 */
public abstract class Sector {

	/**
	 * Sector coordinates of this sector; the origins below are derived from them once in the
	 * constructor.
	 */
	protected int sux;
	protected int suy;
	/**
	 * Global grid (vertex) origin, used to turn global grid coordinates into local vertex indices.
	 */
	protected int guxOrg;
	protected int guyOrg;
	/**
	 * World-unit origin; local positions are wux - wuxOrg, and sector objects store absolute world
	 * units.
	 */
	protected int wuxOrg;
	protected int wuyOrg;

	/**
	 * Seeds rand, so the same seed and the same call order reproduce the whole sector.
	 */
	protected long seed;
	protected SpawnZoneId szid;

	/**
	 * Every generation step draws from this one generator, so adding, removing or reordering a
	 * draw changes all the placement that follows it.
	 */
	protected Random rand;

	/**
	 * Per-tile feature ids, indexed x + SECTOR_TILE_SPAN * y; rock and hole entries block trees,
	 * flowers and spawn points.
	 */
	protected FeatureGrid fGrid;
	/**
	 * Per-vertex heights; hmap is indexed with gridWidth, and the loops below write vertices
	 * 0..SECTOR_TILE_SPAN inclusive on each axis.
	 */
	protected TerrainGrid tGrid;

	/**
	 * Built near the end of initialize and null before it, so getFirstIntersect needs an
	 * initialized sector.
	 */
	protected CollisionManager collisionManager;

	// =============================================================================
	// Hill processing for height map generation
	// =============================================================================
	
	protected ArrayList<Hill> hillInfoList = new ArrayList<Hill>();

	// =============================================================================
	// Sector Objects
	// =============================================================================
	
	protected ArrayList<SectorObject> sectorObjects = new ArrayList<SectorObject>();	
	
	// =============================================================================
	// Level Properties
	// =============================================================================

	protected int level;
	
	// =============================================================================
	// Spawning
	// =============================================================================

	private ArrayList<SectorSpawnPoint> spawnPointList = new ArrayList<SectorSpawnPoint>();
	/**
	 * Next sequence number handed out by addSpawnPoint; spawn point ids stay stable across
	 * rebuilds only if points are added in the same order.
	 */
	private int spawnPointSeqId = 0;

	// =============================================================================
	// Base Dungeon
	// =============================================================================

	boolean hasDungeon = false;
	/**
	 * Tile coordinates of the dungeon entrance, reset to 1,1 before every selection in initialize.
	 */
	int holeX = 1;
	int holeY = 1;
	Dungeon dungeon;

	/**
	 * Shared by all sectors; used by bossSectorTerrain as the single centred hill.
	 */
	static HillType bossHill = new HillType(World.SECTOR_TILE_SPAN, itof(World.SECTOR_SIZE) / 25);
	
	/**
	 * Scratch rings for the tunnel: ring 1 is the hole tile's four corners on the surface, and
	 * rings 2 and 3 are vertical cross-sections further in. calcTunnelRings overwrites them, and
	 * createTunnel later shifts them to be relative to ring 2.
	 */
	Vector3D[] tunnelRing1 = new Vector3D[4];
	Vector3D[] tunnelRing2 = new Vector3D[4];
	Vector3D[] tunnelRing3 = new Vector3D[4];

	/**
	 * Reused for every ruin wall this sector builds.
	 */
	WallGenerator wallGen = new WallGenerator();
	TunnelGenerator tunnelGen;

	SectorObject ruinObj;
	
	/**
	 * Ruin rim samples per side of the hole tile; the four arrays below hold one entry per sample,
	 * 6 * 4 = 24 in all.
	 */
	int ruinIncPerSide = 6;
	Vector2D[] ruinPts = new Vector2D[ruinIncPerSide * 4];
	float[] ruinBot = new float[ruinIncPerSide * 4];
	float[] ruinTop = new float[ruinIncPerSide * 4];
	float[] ruinWidth = new float[ruinIncPerSide * 4];

	SectorObject tunnelObj;
	/**
	 * Absolute position of tunnel ring 2's first vertex, the point where the tunnel meets the
	 * dungeon.
	 */
	WorldVector3D dungeonConnector;
	protected WorldVector3D dungeonPos;
	/**
	 * Box one dungeon tile on a side, placed three dungeon tiles into the second tunnel segment.
	 */
	WorldAABB dungeonTrigger;

	// =============================================================================
	// Flora / Fauna
	// =============================================================================

	public int maxFish = 8;
	/**
	 * Fish tiles must be strictly between these heights: deeper than 4 and shallower than 16 below
	 * WATER_LEVEL.
	 */
	public float fishMinD = WATER_LEVEL - 4;
	public float fishMaxD = WATER_LEVEL - 16;

	public int maxFlowers = 8;
	public int maxWaterFlowers = 2;

	/**
	 * A tree candidate becomes a pine only when the terrain under its jittered position is higher
	 * than this.
	 */
	public float minTreeH = WATER_LEVEL + 1;

	/**
	 * A candidate tile gets a tree when a 0..100 roll exceeds this, so 35 gives about a 65%
	 * chance.
	 */
	protected float treePctThreshold = 35.0f;

	// =============================================================================
	// Misc Sector Properties
	// =============================================================================
	
	boolean initialized = false;
	
	/**
	 * When set, initialize skips the entrance search and uses forcedDungeonX/Y and
	 * forcedDungeonType as given.
	 */
	protected boolean forceDungeon = false;
	protected int forcedDungeonX = 1;
	protected int forcedDungeonY = 1;
	protected int forcedDungeonType = Dungeon.STANDARD;

	// =============================================================================
	// Allocations
	// =============================================================================

	WorldVector3D init_fwv = new WorldVector3D();
	/**
	 * Scratch vectors kept as fields so the entrance search and tunnel build allocate nothing per
	 * call; this also means those methods are not re-entrant.
	 */
	Vector3D clib_pt = new Vector3D();
	Vector3D createTunnel_texOrg = new Vector3D();

	// =============================================================================
	// Constructor
	// =============================================================================

	public Sector(World world, int sux, int suy, int seed) {

		// world is declared further down with the other data fields; every feature lookup and
		// neighbour lookup goes through it.
		this.world = world;

		this.sux = sux;
		this.suy = suy;

		this.guxOrg = World.suToGuOrg(sux);
		this.guyOrg = World.suToGuOrg(suy);
		this.wuxOrg = World.suToWuOrg(sux);
		this.wuyOrg = World.suToWuOrg(suy);

		this.seed = seed;

		szid = new SpawnZoneId(sux, suy, 0);
		
		tunnelGen = new TunnelCaveGenerator(4);

		int i;
		for (i = 0; i < 4; i++) {
			tunnelRing1[i] = new Vector3D();
			tunnelRing2[i] = new Vector3D();
			tunnelRing3[i] = new Vector3D();
		}
		for (i = 0; i < ruinPts.length; i++) {
			ruinPts[i] = new Vector2D();
		}

		tGrid = new TerrainGrid(World.SECTOR_TILE_SPAN, World.SECTOR_TILE_SPAN);
		// Seeded here, before any subclass code runs, so all hill placement and later generation
		// share one deterministic sequence.
		rand = new Random(seed);
		fGrid = new FeatureGrid(World.SECTOR_TILE_SPAN, World.SECTOR_TILE_SPAN);

	}

	// =============================================================================
	// Terrain Setup
	// =============================================================================
	
	protected void bossSectorTerrain() {

		// Replaces any hills already chosen with a single bossHill in the middle of the sector.
		hillInfoList.clear();
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bossHill));

	}

	/**
	 * Makes count attempts, each adding a hill of the given type with probability pct percent; for
	 * example count 10 with pct 30 adds about three hills.
	 */
	protected void addTerrainFeature(HillType type, int count, float pct) {
		
		for (int i = 0; i < count; i++) {

			float hillTypePct = rand.nextFloat() * 100;
			
			// Both coordinates are drawn before the chance test, so each attempt consumes exactly
			// three floats whether or not it adds a hill; the cast keeps positions in
			// 0..SECTOR_TILE_SPAN because nextFloat is below 1.
			int hillX = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN + 1));
			int hillY = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN + 1));

			if (pct > hillTypePct) {
				
				hillInfoList.add(new Hill(hillX, hillY, type));
				
			}

		}

	}

	/**
	 * Spawns a creature at each free spawn point whose squared distance to the player lies inside
	 * SPAWN_RANGE, using squared values to avoid a square root.
	 */
	void spawn(GameEnvironment env, boolean doInitSpawn) {

		if (!initialized) {
			throw new RuntimeException("Unitialized Sector " + this);
		}
		
		float spawnRangeSqr = SPAWN_RANGE * SPAWN_RANGE;
		float viewDistSqr = FOG_END * FOG_END;
		Player player = env.getPlayer();
		
		int spawnPointListCount = spawnPointList.size();
		for (int i = 0; i < spawnPointListCount; i++) {

			SectorSpawnPoint spawn = spawnPointList.get(i);

			float distSqr = player.getPosition().calcDistanceSqr(spawn.loc);

			if (distSqr < spawnRangeSqr) {

				// Outside the initial spawn, points still within fog distance are skipped, so
				// creatures appear only beyond what the player can see; doInitSpawn lifts that
				// limit to fill the whole range at once.
				if (distSqr > viewDistSqr || doInitSpawn) {

					// A point holding a creature that carries its id is left alone, which stops
					// repeated calls from stacking creatures on one point.
					if (!isSpawnPointOccupied(env, spawn.spid)) { 
						
						ActionObject obj = spawnCreature(spawn, env);

						if (obj != null) {
							env.addObject(obj);
						} else {
							System.out.println("NULL spawn");
						}
						
					}
					
				}
				
			}

		}

	}

	/**
	 * Scans every object in the environment and compares creature spawn point ids with equals, so
	 * the cost grows with the object count on every call.
	 */
	protected boolean isSpawnPointOccupied(GameEnvironment env, SpawnPointId checkSpid) {

		if (!initialized) {
			throw new RuntimeException("Unitialized Sector " + this);
		}
		
		int objCount = env.getObjectCount();
		for (int i = 0; i < objCount; i++) {
			
			ActionObject obj = env.getObject(i);
			
			// type 1 = creature
			if (obj.getType() == GameEnvironment.CREATURE) {
				
				Creature cre = (Creature)obj;
				SpawnPointId spid = cre.getSpawnPointId();
				
				if (checkSpid.equals(spid)) {
					return(true);
				}
				
			}
			
		}
		
		return(false);
	}
	
	/**
	 * Hook that runs after all hill heights are summed and before the entrance search, so
	 * subclasses can flatten or raise the grid first.
	 */
	protected void fixedHeightTerrainMods() {
		// ...override as needed
	}

	/**
	 * Runs once; later calls return at once because initialized is set only at the very end, so a
	 * failure midway leaves the sector uninitialized.
	 */
	public void initialize(GE3DEnvironment gs) {

		if (initialized) {
			return;
		}

		WorldVector3D featureWV = new WorldVector3D();
		// Created before any tile work so the same hole feature id can be stamped once a dungeon
		// exists.
		int holeFeature = world.createFeature(HOLE, (byte) 0, (byte) 0, (byte) 0);

		System.out.println(">>> Creating Sector " + this);
		long start = System.currentTimeMillis();

		// The nine lookups cover this sector and its eight neighbours, centre included, because a
		// hill near an edge spills its bitmap onto the adjacent sectors.
		ArrayList<Sector> neighbors = new ArrayList<Sector>();

		neighbors.add(world.getSector(sux - 1, suy - 1));
		neighbors.add(world.getSector(sux - 1, suy + 0));
		neighbors.add(world.getSector(sux - 1, suy + 1));

		neighbors.add(world.getSector(sux + 0, suy - 1));
		neighbors.add(world.getSector(sux + 0, suy + 0));
		neighbors.add(world.getSector(sux + 0, suy + 1));

		neighbors.add(world.getSector(sux + 1, suy - 1));
		neighbors.add(world.getSector(sux + 1, suy + 0));
		neighbors.add(world.getSector(sux + 1, suy + 1));

		int x;
		int i;
		int neighborsListSize = neighbors.size();
		for (i = 0; i < neighborsListSize; i++) {

			Sector sec = neighbors.get(i);

			KillSwitch.check();
			
			int hillInfoListSize = sec.hillInfoList.size();
			for (int j = 0; j < hillInfoListSize; j++) {

				Hill hill = sec.hillInfoList.get(j);

				HillType ht = hill.hillType;

				for (x = 0; x < ht.BMAP_SIZE; x++) {

					for (int y = 0; y < ht.BMAP_SIZE; y++) {

						// Moves the hill's bitmap cell from the owning sector's grid into this
						// sector's grid: the bitmap is centred on the hill, and the origin
						// difference is negative for a neighbour to the west or south, positive
						// for one to the east or north.
						int gx = hill.gx - (ht.BMAP_SIZE / 2) + x + (sec.guxOrg - this.guxOrg);
						int gy = hill.gy - (ht.BMAP_SIZE / 2) + y + (sec.guyOrg - this.guyOrg);

						// Only cells landing on this sector's vertices 0..SECTOR_TILE_SPAN are
						// kept, and heights add, so overlapping hills from any sector stack.
						if (gx <= World.SECTOR_TILE_SPAN && gy <= World.SECTOR_TILE_SPAN && gx >= 0 && gy >= 0) {

							tGrid.hmap[(tGrid.gridWidth * gy) + gx] += ht.hillBmap[(ht.BMAP_SIZE * y) + x];

						}

					}

				}

			}

		}

		// Global hills are sampled at each vertex's world position and added on top of the sector
		// hills.
		int globalHillsSize = world.globalHills.size();
		for (x = 0; x < (World.SECTOR_TILE_SPAN + 1); x++) {

			for (int y = 0; y < (World.SECTOR_TILE_SPAN + 1); y++) {

				for (i = 0; i < globalHillsSize; i++) {

					World.GlobalHill hill = world.globalHills.get(i);

					int wux = this.wuxOrg + (TILE_SIZE * x);
					int wuy = this.wuyOrg + (TILE_SIZE * y);

					tGrid.hmap[(tGrid.gridWidth * y) + x] += hill.getHeight(itof(wux), itof(wuy));

				}

			}

		}

		// Must come after all additive height passes, since anything added later would undo its
		// changes.
		fixedHeightTerrainMods();
				
		KillSwitch.check();

		// Keeps the entrance search away from the high edge, leaving room for the tunnel to run in
		// the +y direction.
		int buffer = 8;
		
		boolean standardFound = false;
		int standardHoleX = 1;
		int standardHoleY = 1;
		
		boolean floodedFound = false;
		int floodedHoleX = 1;
		int floodedHoleY = 1;
		
		if (!forceDungeon) {
		
			int startDS = 1;
			int endDS = World.SECTOR_TILE_SPAN - buffer;
	
			int spanDS = endDS - startDS - 1;
	
			// A random start offset lets the first qualifying tile differ from sector to sector
			// instead of always being the lowest corner.
			int randSearchStartX = (int) (((float) spanDS) * rand.nextFloat());
			int randSearchStartY = (int) (((float) spanDS) * rand.nextFloat());
	
			for (int dgx = startDS; !standardFound && dgx < endDS; dgx++) {
	
				for (int dgy = startDS; !standardFound && dgy < endDS; dgy++) {
	
					// Wraps the scan into 1..spanDS; for example with spanDS 22 and a start of 5,
					// dgx 1 probes x 7 and dgx 17 wraps to x 1.
					x = ((dgx + randSearchStartX) % spanDS) + startDS;
					int y = ((dgy + randSearchStartY) % spanDS) + startDS;
	
					if (x < startDS || x > endDS || y < startDS || y > endDS) {
						throw new RuntimeException("DUNGEON PLACEMENT BROKEN");
					}
	
					// h0..h3 are the hole tile's corners in the order (x,y), (x+1,y), (x+1,y+1),
					// (x,y+1).
					float h0 = getGridHeight(guxOrg + x, guyOrg + y);
					float h1 = getGridHeight(guxOrg + x + 1, guyOrg + y);
					float h2 = getGridHeight(guxOrg + x + 1, guyOrg + y + 1);
					float h3 = getGridHeight(guxOrg + x, guyOrg + y + 1);
	
					boolean entranceValid;
					// A valid entrance is nearly level across x, with both differences under 2,
					// and rises toward +y, so the tunnel can head into the slope.
					if (Math.abs(h0 - h1) < 2 && Math.abs(h2 - h3) < 2 && h3 > h0 && h2 > h1) {
	
						entranceValid = true;
	
					} else {
	
						entranceValid = false;
	
					}
	
					// Check Dungeon Base Requirements
					boolean floodedLevel;
					// A tile more than 1 below WATER_LEVEL qualifies for a flooded dungeon.
					if (h0 < (WATER_LEVEL - 1)) {
	
						floodedLevel = true;
	
					} else {
	
						floodedLevel = false;
	
					}
	
					boolean standardlLevel;
					// A standard dungeon needs the near corner to be more than two tiles plus 0.1
					// above water.
					if ((h0 - (0.1f + (itof(TILE_SIZE) * 2))) > WATER_LEVEL) {
	
						standardlLevel = true;
	
					} else {
	
						standardlLevel = false;
	
					}
	
					// The search stops at the first standard site; a flooded site does not stop
					// it, so a later flooded candidate replaces an earlier one.
					if ((floodedLevel || standardlLevel) && entranceValid) {
	
						// Tunnel height checks
						calcTunnelRings(x, y);
						// The tunnel's upper edge must stay under the terrain from the hole back
						// to ring 2, skipping the first sample at the surface, and then along the
						// whole second segment.
						boolean l1Burried = checkLineIsBurried(tunnelRing1[3], tunnelRing2[3], 10, 1, 10);
						boolean l2Burried = checkLineIsBurried(tunnelRing2[3], tunnelRing3[3], 10, 0, 10);
	
						if (l1Burried && l2Burried) {
	
							if (standardlLevel) {
	
								standardFound = true;
								standardHoleX = x;
								standardHoleY = y;
	
							} else {
	
								floodedFound = true;
								floodedHoleX = x;
								floodedHoleY = y;
	
							}
	
						}
	
					}
	
				}
	
			}
		
		}
		
		// Priority is forced, then standard, then flooded; with none of them the sector gets no
		// dungeon.
		holeX = 1;
		holeY = 1;
		boolean createDungeon = false;
		int dungeonType = Dungeon.STANDARD;
		
		if (forceDungeon) {
			
			createDungeon = true;
			holeX = forcedDungeonX;
			holeY = forcedDungeonY;
			dungeonType = forcedDungeonType;
			
		} else if (standardFound) {
			
			createDungeon = true;
			dungeonType = Dungeon.STANDARD;
			holeX = standardHoleX;
			holeY = standardHoleY;
			World.debug_standardDungeonCount++;
			
		} else if (floodedFound){
			
		    createDungeon = true;
		    dungeonType = Dungeon.FLOODED;
		    holeX = floodedHoleX;
		    holeY = floodedHoleY;
		    World.debug_floodedDungeonCount++;
		    
		}
		
		KillSwitch.check();
		
		if (createDungeon) {

			// A throwing createDungeon is logged, and the sector simply gets no dungeon.
			try {

				dungeon = createDungeon(dungeonType, holeX, holeY, gs);
				
			} catch (Exception e) {

				e.printStackTrace();

			}
			
			try {

				// createDungeon may also return null, which is treated the same as a failure.
				if (dungeon != null) {

					hasDungeon = true;

					// The feature grid and the terrain grid's hole flags are both per tile,
					// SECTOR_TILE_SPAN wide, unlike the per-vertex height map.
					fGrid.fmap[holeX + (holeY * SECTOR_TILE_SPAN)] = holeFeature;
					tGrid.holes[holeX + (holeY * SECTOR_TILE_SPAN)] = true;

					// Recomputed because the search left the rings holding the last probed tile,
					// not the chosen one.
					calcTunnelRings(holeX, holeY);
					createTunnelRuins(gs, dungeon.getRuinTex(), dungeon.isCave);
					createTunnel(gs, dungeonType, dungeon.getWallTex());

					// Centre of the hole tile, one unit above the terrain there.
					dungeonPos = new WorldVector3D();
					dungeonPos.wux = wuxOrg + (holeX * TILE_SIZE) + TILE_SIZE / 2;
					dungeonPos.wuy = wuyOrg + (holeY * TILE_SIZE) + TILE_SIZE / 2;
					dungeonPos.h = getHeight(dungeonPos.wux, dungeonPos.wuy) + 1;

					// Added first so spawn.spid is assigned before the mapped feature reads its
					// fields.
					SectorSpawnPoint spawn = new SectorSpawnPoint(dungeonPos, SectorSpawnPoint.DUNGEON_MARKER);
					addSpawnPoint(spawn);
					
					MappedTerrainFeature mapFeature = new MappedTerrainFeature(
							spawn.spid.sux, spawn.spid.suy, spawn.spid.seqid, dungeonPos.wux, dungeonPos.wuy,
							MappedTerrainFeature.DUNGEON, dungeon.dungeonSubType, dungeon.name);

					mappedFeatures.add(mapFeature);

				} else {

					hasDungeon = false;

				}

			} catch (Exception e) {

				// Entrance setup failed; treat the sector as having no dungeon
				hasDungeon = false;

			}

		} else {

			System.out.println("NO DUNGEON IN SECTOR " + this);
			
		}

		// Subclass objects are added after the dungeon parts, so any collision checks they run can
		// see the ruins and tunnel.
		addSectorObjects(gs);

		KillSwitch.check();
		
		for (x = 0; x < SECTOR_TILE_SPAN; x++) {

			for (int y = 0; y < SECTOR_TILE_SPAN; y++) {

				// Tiles already marked as rock or hole keep their feature and get no tree or
				// ground cover.
				int existingFeature = fGrid.fmap[(SECTOR_TILE_SPAN * y) + x];
				int existingFeatureType = world.getFeatureType(existingFeature);

				if (existingFeatureType != ROCK && existingFeatureType != HOLE) {

					// Both rolls are taken for every open tile, even where no tree can go, so the
					// random sequence does not depend on the tile pattern.
					float treePct = rand.nextFloat() * 100;
					float coverPct = rand.nextFloat() * 100;

					byte featureType = 0;
					byte offsetX = 0;
					byte offsetY = 0;
					byte coverType = 0;

					// About 90% of open tiles get a grass patch as ground cover.
					if (coverPct > 10) {

						coverType = GRASS_PATCH;

					}

					float featureH = 0;

					// Tree candidates sit on every third tile in each direction, excluding row and
					// column 0.
					if (x % 3 == 0 && y % 3 == 0) {

						if (treePct > treePctThreshold) {

							if (x != 0 && y != 0) {

								// nextInt can be negative, so the jitter spans -74 to 24 rather
								// than a symmetric range.
								offsetX = (byte) (rand.nextInt() % 50 - 25);
								offsetY = (byte) (rand.nextInt() % 50 - 25);
								// This provisional feature exists only to compute the jittered
								// world position for the height test; the kept feature is created
								// below with the final type.
								int feature = world.createFeature(featureType, offsetX, offsetY, coverType);
								world.getFeatureWXY(feature, guxOrg + x, guyOrg + y, featureWV);
								featureH = getHeight(featureWV.wux, featureWV.wuy);

								if (featureH > minTreeH) {

									featureType = PINE_TREE;
									
								} else {

									featureType = 0;

								}
								
							}

						}

					}

					// Only accepted pines replace the tile's feature; otherwise the tile keeps
					// whatever it already held.
					if (featureType != 0) {

						int feature = world.createFeature(featureType, offsetX, offsetY, coverType);
						fGrid.fmap[SECTOR_TILE_SPAN * y + x] = feature;

						// The tree model reuses featureWV and featureH from the candidate step
						// just above.
						if (RealmsOfFortune.enhancedGraphics) {

							SectorObject secObj = getTreeSecObj(gs, featureWV.wux, featureWV.wuy, featureH);

							if (secObj != null) {
								
								sectorObjects.add(secObj);

							}

						}

					}

				}

			}

		}

		KillSwitch.check();

		addFish();
		
		addFlowers();

		KillSwitch.check();
		
		// All collision data is sector-relative, matching the terrain grid it is built from.
		collisionManager = new CollisionManager(tGrid, itof(TILE_SIZE), WATER_LEVEL);

		KillSwitch.check();

		// Object positions are stored in absolute world units and converted to sector-local ones
		// before being added.
		for (i = 0; i < sectorObjects.size(); i++) {

			SectorObject secObj = sectorObjects.get(i);

			float modelX = itof(secObj.pos.wux - wuxOrg);
			float modelY = itof(secObj.pos.wuy - wuyOrg);
			float modelZ = secObj.pos.h;

			collisionManager.addModel(secObj.model, modelX, modelY, modelZ);

		}

		KillSwitch.check();

		// Each pine gets three sloped triangles forming a pyramid 60 high over a triangular base
		// of radius TREE_RADIUS; treeTri is refilled for each face.
		Triangle3D treeTri = new Triangle3D();

		for (x = 0; x < SECTOR_TILE_SPAN; x++) {

			for (int y = 0; y < SECTOR_TILE_SPAN; y++) {

				int feature = fGrid.fmap[(SECTOR_TILE_SPAN * y) + x];

				if (world.getFeatureType(feature) == PINE_TREE) {

					world.getFeatureWXY(feature, guxOrg + x, guyOrg + y, featureWV);

					float featureX = itof(featureWV.wux - wuxOrg);
					float featureY = itof(featureWV.wuy - wuyOrg);
					float featureH = getHeight(featureWV.wux, featureWV.wuy);

					Vector3D vTop = new Vector3D(featureX, featureY, 60 + featureH);
					Vector3D v1 = new Vector3D(featureX, featureY + TREE_RADIUS, featureH);
					Vector3D v2 = new Vector3D(featureX + TREE_RADIUS, featureY - TREE_RADIUS, featureH);
					Vector3D v3 = new Vector3D(featureX - TREE_RADIUS, featureY - TREE_RADIUS, featureH);

					treeTri.vertex[0].setTo(v3);
					treeTri.vertex[1].setTo(v2);
					treeTri.vertex[2].setTo(vTop);
					treeTri.calcNormal();
					collisionManager.addTriangle(treeTri);

					treeTri.vertex[0].setTo(v2);
					treeTri.vertex[1].setTo(v1);
					treeTri.vertex[2].setTo(vTop);
					treeTri.calcNormal();
					collisionManager.addTriangle(treeTri);

					treeTri.vertex[0].setTo(v1);
					treeTri.vertex[1].setTo(v3);
					treeTri.vertex[2].setTo(vTop);
					treeTri.calcNormal();
					collisionManager.addTriangle(treeTri);

				}

			}

		}

		KillSwitch.check();

		// Runs after every model and triangle has been added.
		collisionManager.prepare();

		// Subclass spawn points are added last, after the dungeon, fish and flower points have
		// taken their sequence numbers.
		addSpawnPoints();

		long end = System.currentTimeMillis();
		System.out.println(">>>    time=" + (float)(end - start) / (float)1000);

		World.debug_sectorsInititalized++;
		
		// Set last so spawn and isSpawnPointOccupied reject a sector whose build did not complete.
		initialized = true;

	}

	/**
	 * Builds a pine model at the given world position, with a rotation derived from the position
	 * so the same tree always faces the same way.
	 */
	protected SectorObject getTreeSecObj(GE3DEnvironment gs, int featureWux, int featureWuy, float featureH) {
		
		// For a nonnegative coordinate sum this gives 0, 75, 150 or 225.
		int rot = ((featureWux + featureWuy) % 4) * 75;

		TreeSecObj secObj = new TreeSecObj();
		secObj.model = AssetManager.getModel(gs, "pine", rot);
		secObj.pos.wux = featureWux;
		secObj.pos.wuy = featureWuy;
		secObj.pos.h = featureH;
		secObj.calcCenter();

		return(secObj);
	}

	/**
	 * Makes up to 100 random tile draws and stops early once maxFish fish spawn points exist.
	 */
	protected void addFish() {
		
		WorldVector3D spawnPos = new WorldVector3D();

		int fishCount = 0;
		int tries = 100;
		for (int i = 0; i < tries && (fishCount < maxFish); i++) {

			int x = (int) (rand.nextFloat() * SECTOR_TILE_SPAN);
			int y = (int) (rand.nextFloat() * SECTOR_TILE_SPAN);

			float h = getGridHeight(guxOrg + x, guyOrg + y);
			if (h < fishMinD && h > fishMaxD) {

				int existingFeature = fGrid.fmap[(SECTOR_TILE_SPAN * y) + x];
				int existingFeatureType = world.getFeatureType(existingFeature);

				if (existingFeatureType != ROCK) {

					spawnPos.wux = wuxOrg + (TILE_SIZE * x);
					spawnPos.wuy = wuyOrg + (TILE_SIZE * y);
					// Spawns at the tile's corner vertex, half a unit above the bed.
					spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy) + 0.5f;

					SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.FISH);
					addSpawnPoint(spawn);
					
					fishCount++;

				}

			}

		}

		System.out.println("FISH COUNT = " + fishCount);
		
	}
	
	/**
	 * Makes up to 100 draws, stopping at maxFlowers; water flowers count toward that total and are
	 * also capped at maxWaterFlowers.
	 */
	protected void addFlowers() {
		
		WorldVector3D spawnPos = new WorldVector3D();

		int flowerCount = 0;
		int waterFlowerCount = 0;
		int tries = 100;
		for (int i = 0; i < tries && (flowerCount < maxFlowers); i++) {

			int x = (int) (rand.nextFloat() * SECTOR_TILE_SPAN);
			int y = (int) (rand.nextFloat() * SECTOR_TILE_SPAN);

			float h = getGridHeight(guxOrg + x, guyOrg + y);
			// Tiles between 2 below and 6 above WATER_LEVEL get no flower; deeper tiles take water
			// flowers until their cap is reached.
			boolean waterFlower = (h < WATER_LEVEL - 2);
			if (h > WATER_LEVEL + 6 || (waterFlower && (waterFlowerCount < maxWaterFlowers))) {

				int existingFeature = fGrid.fmap[(SECTOR_TILE_SPAN * y) + x];
				int existingFeatureType = world.getFeatureType(existingFeature);

				if (existingFeatureType != ROCK && existingFeatureType != HOLE) {

					// Because nextInt can be negative, the jitter ranges from -999 to 2999 world
					// units.
					int jigx = 1000 - (rand.nextInt() % 2000);
					int jigy = 1000 - (rand.nextInt() % 2000);

					spawnPos.wux = wuxOrg + jigx + (TILE_SIZE * x);
					spawnPos.wuy = wuyOrg + jigy + (TILE_SIZE * y);
					spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);

					SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.FLOWER);
					addSpawnPoint(spawn);

					flowerCount++;

					if (waterFlower) {

						waterFlowerCount++;
						
					}

				}

			}

		}

		System.out.println("FLOWER COUNT = " + flowerCount);
		System.out.println("WATER FLOWER COUNT = " + waterFlowerCount);
		
	}
	
	/**
	 * Assigns the next sequence id in this sector and stores the point.
	 */
	protected void addSpawnPoint(SectorSpawnPoint spawn) {
		
		spawn.spid = new SpawnPointId(sux, suy, 0, spawnPointSeqId);
		
		spawnPointList.add(spawn);
		
		spawnPointSeqId++;
		
	}
	
	/**
	 * Makes one attempt only: if the object overlaps an existing one it is dropped, not retried.
	 */
	protected void randomlyPlaceSecObj(SectorObject secObj) {
		
		int rockFeature = world.createFeature(ROCK, (byte) 0, (byte) 0, (byte) 0);

		AABB bb = secObj.model.boundingBox;

		// Each pad is the model's bounding box extent past its origin plus one tile, so the whole
		// box stays at least a tile inside the sector.
		int padLeftX = World.ftoi(-bb.x) + TILE_SIZE;
		int padRightX = World.ftoi(bb.x + bb.xSpan) + TILE_SIZE;
		int padTopY = World.ftoi(bb.y + bb.ySpan) + TILE_SIZE;
		int padBotY = World.ftoi(-bb.y) + TILE_SIZE;

		// For example, a box reaching 3 units each side of the origin leaves SECTOR_SIZE minus
		// twice (ftoi(3) + TILE_SIZE) of random range.
		secObj.pos.wux = wuxOrg + padLeftX + (int) (rand.nextFloat() * (SECTOR_SIZE - (padLeftX + padRightX)));
		secObj.pos.wuy = wuyOrg + padBotY + (int) (rand.nextFloat() * (SECTOR_SIZE - (padBotY + padTopY)));
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);

		secObj.calcCenter();		

		boolean collision = false;

		// Overlap is a 2D test: centres closer than the sum of the two bounding radii.
		for (int j = 0; j < sectorObjects.size(); j++) {

			SectorObject testSecObj = sectorObjects.get(j);

			float minRad = testSecObj.model.boundingRadius2D + secObj.model.boundingRadius2D;

			if (testSecObj.center.calcDistance2D(secObj.center) < minRad) {

				collision = true;

			}

		}

		// Accepted objects mark their footprint as rock, so later trees, flowers and spawn points
		// avoid it.
		if (!collision) {
			
			setFeaturesForSecObj(secObj, rockFeature);

			sectorObjects.add(secObj);
			
		}

	}

	/**
	 * Writes the feature into every tile the model's bounding box touches, with both ends of the
	 * tile range inclusive.
	 */
	protected void setFeaturesForSecObj(SectorObject secObj, int feature) {
		
		AABB bb = secObj.model.boundingBox;

		int gxStart = (secObj.pos.wux - wuxOrg + World.ftoi(bb.x)) / TILE_SIZE;
		int gyStart = (secObj.pos.wuy - wuyOrg + World.ftoi(bb.y)) / TILE_SIZE;
		int gxEnd = (secObj.pos.wux - wuxOrg + World.ftoi(bb.x + bb.xSpan)) / TILE_SIZE;
		int gyEnd = (secObj.pos.wuy - wuyOrg + World.ftoi(bb.y + bb.ySpan)) / TILE_SIZE;

		for (int x = gxStart; x <= gxEnd; x++) {

			for (int y = gyStart; y <= gyEnd; y++) {

				int idx = x + (SECTOR_TILE_SPAN * y);

				// Guards only the flattened index, so out-of-range tiles inside the array bounds
				// still get written.
				if (idx >= 0 && idx < fGrid.fmap.length) {

					fGrid.fmap[(SECTOR_TILE_SPAN * y) + x] = feature;

				}

			}

		}

	}

	/**
	 * Tests four fixed points, the quarter and three-quarter positions on each axis, and keeps
	 * each one that is dry land without a hole or rock.
	 */
	protected void addStandardCreatureSpawnPoints() {
		
		WorldVector3D spawnPos = new WorldVector3D();

		for (int x = 0; x < 2; x++) {
			
			for (int y = 0; y < 2; y++) {

				// x 0 gives SECTOR_SIZE/4 and x 1 gives 3/4 of it, each shifted by an eighth of a
				// tile.
				spawnPos.wux = wuxOrg + (SECTOR_SIZE / 4) + (SECTOR_SIZE * x / 2) + (TILE_SIZE / 2) / 4;
				spawnPos.wuy = wuyOrg + (SECTOR_SIZE / 4) + (SECTOR_SIZE * y / 2) + (TILE_SIZE / 2) / 4;
				spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);

				int tx = wuToTu(spawnPos.wux) - guxOrg;
				int ty = wuToTu(spawnPos.wuy) - guyOrg;

				int existingFeature = fGrid.fmap[(SECTOR_TILE_SPAN * ty) + tx];
				int existingFeatureType = world.getFeatureType(existingFeature);

				if (existingFeatureType != HOLE && existingFeatureType != ROCK && spawnPos.h > WATER_LEVEL) {
				
					SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.LAND);
					addSpawnPoint(spawn);
			
				}
				
			}
		
		}

	}
	
	/**
	 * Makes tries random draws at least 5000 world units from each edge and keeps the flat, open
	 * spots as treasure spawn points.
	 */
	protected void addStandardTreasureSpawnPoints(int tries) {

		WorldVector3D spawnPos = new WorldVector3D();
		WorldVector3D spawnS1 = new WorldVector3D();
		WorldVector3D spawnS2 = new WorldVector3D();

		int buffer = 5000;		
		int span = SECTOR_SIZE - buffer * 2;
		
		for (int i = 0; i < tries; i++) {
			
			int randx = buffer + (int) (span * rand.nextFloat());
			int randy = buffer + (int) (span * rand.nextFloat());
						
			spawnPos.wux = wuxOrg + randx;
			spawnPos.wuy = wuyOrg + randy;
			spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);
			
			// Samples 200 units east and 200 units north to measure the slope.
			spawnS1.setTo(spawnPos);
			spawnS1.wux += 200;
			spawnS1.h = getHeight(spawnS1.wux, spawnS1.wuy);
			
			spawnS2.setTo(spawnPos);
			spawnS2.wuy += 200;
			spawnS2.h = getHeight(spawnS2.wux, spawnS2.wuy);
			
			// Slopes are measured from the unlowered height; the 0.2 drop below only sinks the
			// placed object slightly into the ground.
			float slope1 = Math.abs(spawnPos.h - spawnS1.h);
			float slope2 = Math.abs(spawnPos.h - spawnS2.h);
			
			spawnPos.h -= 0.2f;
			
			if (slope1 < 0.02f && slope2 < 0.02f) {
			
				int tx = wuToTu(spawnPos.wux) - guxOrg;
				int ty = wuToTu(spawnPos.wuy) - guyOrg;
	
				int existingFeature = fGrid.fmap[(SECTOR_TILE_SPAN * ty) + tx];
				int existingFeatureType = world.getFeatureType(existingFeature);
	
				if (existingFeatureType != HOLE && existingFeatureType != ROCK) {
	
					// The chest roll is taken only for accepted spots; about 10% become stone
					// chests and the rest rubble piles.
					if (rand.nextFloat() < 0.1f) {
						
						SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.STONE_CHEST);
						addSpawnPoint(spawn);
						
					} else {
	
						SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.RUBBLE_PILE);
						addSpawnPoint(spawn);
						
					}
	
				}

			}
				
		}

	}

	/**
	 * Makes up to 10 draws, at least an eighth of the sector from each edge, and places one gate
	 * stone at the first spot that is not a hole and not more than 10 below water.
	 */
	protected void addStandardGateStoneSpawnPoint(GE3DEnvironment gs) {

		WorldVector3D spawnPos = new WorldVector3D();

		int buffer = SECTOR_SIZE / 8;
		int span = SECTOR_SIZE - buffer * 2;
		
		boolean gateStonePlaced = false;
		
		for (int i = 0; i < 10 && !gateStonePlaced; i++) {
			
			int randx = buffer + (int) (span * rand.nextFloat());
			int randy = buffer + (int) (span * rand.nextFloat());
						
			spawnPos.wux = wuxOrg + randx;
			spawnPos.wuy = wuyOrg + randy;
			spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);
			
			int tx = wuToTu(spawnPos.wux) - guxOrg;
			int ty = wuToTu(spawnPos.wuy) - guyOrg;

			int existingFeature = fGrid.fmap[(SECTOR_TILE_SPAN * ty) + tx];
			int existingFeatureType = world.getFeatureType(existingFeature);

			// Rock tiles are allowed here, unlike most other placements.
			if (existingFeatureType != HOLE && spawnPos.h > WATER_LEVEL - 10) {
			
				SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.GATESTONE);
				addSpawnPoint(spawn);
				
				// The stone's footprint becomes rock, so trees and other spawn points avoid it.
				int rockFeature = world.createFeature(ROCK, (byte) 0, (byte) 0, (byte) 0);
				
				SectorObject secObj = new StandardSectorObject(0.0f);
				secObj.model = AssetManager.getModel(gs, "gateStoneCol");
				secObj.pos.wux = spawn.loc.wux;
				secObj.pos.wuy = spawn.loc.wuy;
				secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
				secObj.calcCenter();		
				
				setFeaturesForSecObj(secObj, rockFeature);
				
				sectorObjects.add(secObj);
				
				gateStonePlaced = true;
				
			}
		
		}

	}

	/**
	 * Walks totalInc + 1 evenly spaced points from v1 to v2 inclusive and checks only indices
	 * startInc..endInc; any point above the terrain fails at once.
	 */
	private boolean checkLineIsBurried(Vector3D v1, Vector3D v2, int totalInc, int startInc, int endInc) {
		
		// Check for complete Burial within bounds
		float xd = (v2.x - v1.x) / totalInc;
		float yd = (v2.y - v1.y) / totalInc;
		float zd = (v2.z - v1.z) / totalInc;

		clib_pt.setTo(v1);
		// clib_pt is a shared field, so this method must not run on two threads at once.
		for (int i = 0; i < totalInc + 1; i++) {

			if (i >= startInc && i <= endInc) {

				int ptWux = this.wuxOrg + World.ftoi(clib_pt.x);
				int ptWuy = this.wuyOrg + World.ftoi(clib_pt.y);
				float ptH = getHeight(ptWux, ptWuy);

				if (ptH < clib_pt.z) {

					System.out.println("FAILED TO BURRY ENTRANCE");
					return(false);

				}

			}

			clib_pt.add(xd, yd, zd);

		}

		return(true);
		
	}

	/**
	 * Fills the three rings for the given hole tile, in sector-local float coordinates with z as
	 * height.
	 */
	private void calcTunnelRings(int holeGx, int holeGy) {

		float tileSize = itof(TILE_SIZE);

		// Ring 1 takes the four corner vertices straight from hmap, in the same order as h0..h3 in
		// the entrance search.
		int v1x = holeGx;
		int v1y = holeGy;
		tunnelRing1[0].x = v1x * tileSize;
		tunnelRing1[0].y = v1y * tileSize;
		tunnelRing1[0].z = tGrid.hmap[(tGrid.gridWidth * v1y) + v1x];

		int v2x = holeGx + 1;
		int v2y = holeGy;
		tunnelRing1[1].x = v2x * tileSize;
		tunnelRing1[1].y = v2y * tileSize;
		tunnelRing1[1].z = tGrid.hmap[(tGrid.gridWidth * v2y) + v2x];

		int v3x = holeGx + 1;
		int v3y = holeGy + 1;
		tunnelRing1[2].x = v3x * tileSize;
		tunnelRing1[2].y = v3y * tileSize;
		tunnelRing1[2].z = tGrid.hmap[(tGrid.gridWidth * v3y) + v3x];

		int v4x = holeGx;
		int v4y = holeGy + 1;
		tunnelRing1[3].x = v4x * tileSize;
		tunnelRing1[3].y = v4y * tileSize;
		tunnelRing1[3].z = tGrid.hmap[(tGrid.gridWidth * v4y) + v4x];

		// Ring 2 starts three tiles toward +y and two tiles below corner 0, one dungeon tile wide
		// and high, ordered bottom-left, bottom-right, top-right, top-left.
		tunnelRing2[0].setTo(tunnelRing1[0]);
		tunnelRing2[0].add(0, 3 * tileSize, -2 * tileSize);

		tunnelRing2[1].setTo(tunnelRing2[0]);
		tunnelRing2[1].add(Dungeon.tileSize, 0, 0);

		tunnelRing2[2].setTo(tunnelRing2[1]);
		tunnelRing2[2].add(0, 0, Dungeon.tileSize);

		tunnelRing2[3].setTo(tunnelRing2[0]);
		tunnelRing2[3].add(0, 0, Dungeon.tileSize);

		// Ring 3 lies six dungeon tiles past ring 2, with each side pulled in by an eighth of a
		// tile, so the tunnel narrows slightly.
		float nudge = Dungeon.tileSize / 8;

		tunnelRing3[0].setTo(tunnelRing2[0]);
		tunnelRing3[0].add(nudge, Dungeon.tileSize * 6, 0);

		tunnelRing3[1].setTo(tunnelRing2[1]);
		tunnelRing3[1].add(-nudge, Dungeon.tileSize * 6, 0);

		tunnelRing3[2].setTo(tunnelRing2[2]);
		tunnelRing3[2].add(-nudge, Dungeon.tileSize * 6, 0);

		tunnelRing3[3].setTo(tunnelRing2[3]);
		tunnelRing3[3].add(nudge, Dungeon.tileSize * 6, 0);

	}

	/**
	 * Builds a low wall around the hole's rim from 24 samples, six per side, with heights relative
	 * to ring 1's first corner.
	 */
	private void createTunnelRuins(GE3DEnvironment gs, String ruinTex, boolean caveWall) {

		Vector3D curRuinPt = new Vector3D();

		int totalRuinPts = ruinIncPerSide * 4;

		int curRuinPtIdx = 0;
		float wallHeight = 4;
		float width = 1;
		// Cave walls start lower and wider; a constant width applies only to the non-cave case.
		if (caveWall) {
			
			wallHeight = 1;
			width = 3;
			
		}
		
		for (int i = 0; i < 4; i++) {

			Vector3D v1 = tunnelRing1[i];
			Vector3D v2;

			if (i == 3) {

				v2 = tunnelRing1[0];

			} else {

				v2 = tunnelRing1[i + 1];

			}

			float xd = (v2.x - v1.x) / ruinIncPerSide;
			float yd = (v2.y - v1.y) / ruinIncPerSide;
			float zd = (v2.z - v1.z) / ruinIncPerSide;

			curRuinPt.setTo(v1);

			for (int j = 0; j < ruinIncPerSide; j++) {

				// The base height does a random walk of up to 1 either way per sample, clamped at
				// 0.
				wallHeight = wallHeight + (1 - rand.nextFloat() * 2);

				if (wallHeight <= 0) {
					wallHeight = 0;
				}

				// whf scales height by the distance from the middle of side 0: sample 3 gives whPt
				// 12 and whf 0, while sample 15, the middle of the uphill side 2, wraps to 0 and
				// gives whf 1, leaving the entrance open on the low side.
				int whPtSpan = totalRuinPts / 2;
				int whPtStart = ((ruinIncPerSide * 2) - (ruinIncPerSide / 2));
				int whPt = curRuinPtIdx + whPtStart;

				if (whPt < 0) {
					whPt += totalRuinPts;
				}

				if (whPt >= totalRuinPts) {
					whPt -= totalRuinPts;
				}

				float whf = (float) (Math.abs(whPt - whPtSpan)) / whPtSpan;

				// Points are stored relative to ring 1's first corner, which becomes the ruin
				// object's position below.
				ruinPts[curRuinPtIdx].x = curRuinPt.x - tunnelRing1[0].x;
				ruinPts[curRuinPtIdx].y = curRuinPt.y - tunnelRing1[0].y;

				ruinBot[curRuinPtIdx] = (curRuinPt.z - tunnelRing1[0].z) - 0.5f;
				ruinTop[curRuinPtIdx] = (curRuinPt.z - tunnelRing1[0].z) + (wallHeight * whf) + 0.2f;
				if (caveWall) {
					ruinWidth[curRuinPtIdx] = width * whf + 0.5f;
				} else {
					ruinWidth[curRuinPtIdx] = width;
				}
				
				curRuinPt.add(xd, yd, zd);
				curRuinPtIdx++;

			}

		}

		// A failed wall build is logged and leaves the mesh null.
		GE3DMesh ruinMesh = null;
		
		try {
			
			ruinMesh = wallGen.generateWall(gs, ruinPts, ruinBot, ruinTop, ruinWidth, caveWall, true);
			
		} catch (Exception ex) {
			ex.printStackTrace();
							
		}
		
		// Placed at ring 1's first corner, the origin the ruin points were made relative to.
		ruinObj = new StandardSectorObject();
	
		ruinObj.pos.wux = wuxOrg + World.ftoi(tunnelRing1[0].x);
		ruinObj.pos.wuy = wuyOrg + World.ftoi(tunnelRing1[0].y);
		ruinObj.pos.h = tunnelRing1[0].z;
		ruinObj.model = new Model(ruinMesh);
		ruinObj.model.textureLoaded = false;
		ruinObj.model.textureName[0] = ruinTex;
		ruinObj.model.calcBoundingBox();
		ruinObj.model.createGeometryArrays();
		ruinObj.calcCenter();		

		sectorObjects.add(ruinObj);

	}

	/**
	 * Builds the trigger box, the connector point, the two-segment tunnel mesh with an end cap,
	 * and a water sheet; calcTunnelRings must have run for the chosen hole first.
	 */
	private void createTunnel(GE3DEnvironment gs, int dungeonType, String tunnelTex) {
		
		dungeonTrigger = new WorldAABB();
		dungeonTrigger.wux = wuxOrg + World.ftoi(tunnelRing2[0].x);
		dungeonTrigger.wuy = wuyOrg + World.ftoi(tunnelRing2[0].y + Dungeon.tileSize * 3);
		dungeonTrigger.h = tunnelRing2[0].z;

		dungeonTrigger.wuxSpan = World.ftoi(Dungeon.tileSize);
		dungeonTrigger.wuySpan = World.ftoi(Dungeon.tileSize);
		dungeonTrigger.hSpan = Dungeon.tileSize;

		// The connector is recorded before the rings are shifted, so it holds the absolute
		// position.
		dungeonConnector = new WorldVector3D();
		dungeonConnector.updateFromRelativeVector(wuxOrg, wuyOrg, tunnelRing2[0]);

		Vector3D tunnelOrg = new Vector3D();
		tunnelOrg.setTo(tunnelRing2[0]);

		// After this loop the rings are relative to ring 2's first vertex, which becomes the
		// tunnel object's origin; any later use must recompute them.
		int i;
		for (i = 0; i < 4; i++) {

			tunnelRing1[i].subtract(tunnelOrg);
			tunnelRing2[i].subtract(tunnelOrg);
			tunnelRing3[i].subtract(tunnelOrg);

		}

		createTunnel_texOrg.x = tunnelRing2[0].x - itof(dungeon.secConnector.wux);
		createTunnel_texOrg.y = tunnelRing2[0].y - itof(dungeon.secConnector.wux);
		createTunnel_texOrg.z = tunnelRing2[0].z - dungeon.secConnector.h;

		// Each segment is sized as subs * 4 * 4 vertices and subs * 4 * 2 triangles: 64 and 32 for
		// the first, 96 and 48 for the second, plus 4 vertices and 2 triangles for the cap.
		int seg1Subs = 4;
		int seg1Verts = seg1Subs * 4 * 4;
		int seg1Tris = seg1Subs * 4 * 2;

		int seg2Subs = 6;
		int seg2Verts = seg2Subs * 4 * 4;
		int seg2Tris = seg2Subs * 4 * 2;

		GE3DMesh mesh = gs.createGE3DMesh(seg1Verts + seg2Verts + 4, seg1Tris + seg2Tris + 2, 0);

		tunnelGen.addSegment(mesh, 0, 0, tunnelRing1, tunnelRing2, seg1Subs, createTunnel_texOrg);

		// The second segment starts right after the first one's vertices and triangles, so these
		// offsets must match those counts.
		tunnelGen.addSegment(mesh, seg1Verts, seg1Tris, tunnelRing2, tunnelRing3, seg2Subs, createTunnel_texOrg);

		// The cap closes ring 3 with two triangles at vertex 160 and triangle 80.
		int iv = seg1Verts + seg2Verts;
		int it = seg1Tris + seg2Tris;
		mesh.setPosition(iv + 0, tunnelRing3[0].x, tunnelRing3[0].y, tunnelRing3[0].z);
		mesh.setPosition(iv + 1, tunnelRing3[1].x, tunnelRing3[1].y, tunnelRing3[1].z);
		mesh.setPosition(iv + 2, tunnelRing3[2].x, tunnelRing3[2].y, tunnelRing3[2].z);
		mesh.setPosition(iv + 3, tunnelRing3[3].x, tunnelRing3[3].y, tunnelRing3[3].z);
		mesh.setTriangle(it + 0, (short) (iv + 0), (short) (iv + 1), (short) (iv + 2));
		mesh.setTriangle(it + 1, (short) (iv + 0), (short) (iv + 2), (short) (iv + 3));

		// Standard dungeons get a dry tunnel object; every other type gets the water tunnel
		// object.
		if (dungeonType == Dungeon.STANDARD) {
			tunnelObj = new TunnelSecObj();
		} else {
			tunnelObj = new WaterTunnelSecObj();
		}
		
		tunnelObj.model = new Model(mesh);
		tunnelObj.model.textureLoaded = false;
		tunnelObj.model.textureName[0] = tunnelTex;
		tunnelObj.model.calcBoundingBox();
		tunnelObj.model.createGeometryArrays();
		
		tunnelObj.pos.wux = this.wuxOrg + World.ftoi(tunnelOrg.x);
		tunnelObj.pos.wuy = this.wuyOrg + World.ftoi(tunnelOrg.y);
		tunnelObj.pos.h = tunnelOrg.z;
		tunnelObj.calcCenter();

		sectorObjects.add(tunnelObj);
		
		// A flat quad from ring 2's floor edge to ring 3's, widened 1.2 times in x, at height 0
		// before placement.
		GE3DMesh waterMesh = gs.createGE3DMesh(4, 2, 0);
		waterMesh.setPosition(0, tunnelRing3[0].x * 1.2f, tunnelRing3[0].y, 0);
		waterMesh.setPosition(1, tunnelRing3[1].x * 1.2f, tunnelRing3[1].y, 0);
		waterMesh.setPosition(2, tunnelRing2[0].x * 1.2f, tunnelRing2[0].y, 0);
		waterMesh.setPosition(3, tunnelRing2[1].x * 1.2f, tunnelRing2[1].y, 0);
		waterMesh.setTriangle(0, (short) 0, (short) 2, (short) 1);
		waterMesh.setTriangle(1, (short) 1, (short) 2, (short) 3);
		
		SectorObject tunnelWaterObj = new WaterSheetObj();

		tunnelWaterObj.model = new Model(waterMesh);
		tunnelWaterObj.model.textureLoaded = false;
		tunnelWaterObj.model.textureName[0] = "clear.png";
		tunnelWaterObj.model.calcBoundingBox();
		tunnelWaterObj.model.createGeometryArrays();
		// The empty collision mesh leaves the water sheet without solid geometry.
		tunnelWaterObj.model.collisionMesh = gs.createGE3DMesh(0, 0, 0);

		tunnelWaterObj.pos.wux = this.wuxOrg + World.ftoi(tunnelOrg.x);
		tunnelWaterObj.pos.wuy = this.wuyOrg + World.ftoi(tunnelOrg.y);
		// Raised by the dungeon's water level above the tunnel origin.
		tunnelWaterObj.pos.h = tunnelOrg.z + dungeon.waterLevel;
		tunnelWaterObj.calcCenter();

		sectorObjects.add(tunnelWaterObj);

	}

	/**
	 * Places a model at an offset from dungeonPos, so a dungeon must already exist, and marks its
	 * footprint as rock.
	 */
	protected void placeDungeonEntranceDecor(GE3DEnvironment gs, String modelName, int wuxRel, int wuyRel, float hRel) {

		int rockFeature = world.createFeature(ROCK, (byte) 0, (byte) 0, (byte) 0);
		int holeFeature = world.createFeature(HOLE, (byte) 0, (byte) 0, (byte) 0);

		SectorObject secObj = new StandardSectorObject(0.0f);
		secObj.model = AssetManager.getModel(gs, modelName);
		secObj.pos.wux = dungeonPos.wux + wuxRel;
		secObj.pos.wuy = dungeonPos.wuy + wuyRel;
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy) + hRel;
		secObj.calcCenter();		

		setFeaturesForSecObj(secObj, rockFeature);

		sectorObjects.add(secObj);

		// Re-marks the entrance tile as a hole, since the footprint may have overwritten it with
		// rock.
		fGrid.fmap[holeX + holeY * SECTOR_TILE_SPAN] = holeFeature;

	}

	// =============================================================================
	// World
	// =============================================================================
	
	protected World world;

	// =============================================================================
	// Data
	// =============================================================================

	protected ArrayList<MappedTerrainFeature> mappedFeatures = new ArrayList<MappedTerrainFeature>();
	protected int mapFeatureSeqId = 0;
	
	// =============================================================================
	// Query/Utility
	// =============================================================================	
	
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth) {
		
		// Walkable means not a hole and higher than maxWaterDepth below WATER_LEVEL; for example
		// depth 0 needs land above water.
		int x = wuToTu(wux) - guxOrg;
		int y = wuToTu(wuy) - guyOrg;

		float h = getHeight(wux, wuy);
		int existingFeature = fGrid.fmap[(SECTOR_TILE_SPAN * y) + x];
		int existingFeatureType = world.getFeatureType(existingFeature);

		return (existingFeatureType != HOLE && h > WATER_LEVEL - maxWaterDepth);
		
	}

	// =============================================================================
	// Collision
	// =============================================================================	
	
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {

		// Both endpoints are written into the collision manager's shared input vectors in
		// sector-local form, so queries cannot overlap.
		wv1.setRelativeVector(wuxOrg, wuyOrg, collisionManager.R_P0);
		wv2.setRelativeVector(wuxOrg, wuyOrg, collisionManager.R_P1);

		collisionManager.activeCollisionTypes = res.activeCollisionTypes;
		
		collisionManager.calcFirstIntersect();

		if (collisionManager.intersection) {

			// res.t is left in sector-local form, and the origin stored with it tells callers how
			// to map it back.
			res.tWuxOrg = wuxOrg;
			res.tWuyOrg = wuyOrg;

			res.t.setTo(collisionManager.T_NEAREST);
			res.q.updateFromRelativeVector(wuxOrg, wuyOrg, collisionManager.Q_NEAREST);
			res.d = collisionManager.Q_DIST_NEAREST;
			res.collisionType = collisionManager.collisionType;
			res.collision = true;

		} else {
			
			res.collision = false;
			
		}

	}

	// =============================================================================
	// Height
	// =============================================================================	
	
	public float getHeight(int wux, int wuy) {

		// Converts world units to fractional tile coordinates; for example wuxOrg + 2.5 *
		// TILE_SIZE gives x 2.5.
		float x = itof(wux - this.wuxOrg) / itof(TILE_SIZE);
		float y = itof(wuy - this.wuyOrg) / itof(TILE_SIZE);

		return tGrid.getHeight(x, y);

	}

	public float getGridHeight(int gux, int guy) {

		// Converts global grid coordinates to this sector's vertex indices.
		return tGrid.getGridHeight(gux - this.guxOrg, guy - this.guyOrg);

	}

	// =============================================================================
	// Debug
	// =============================================================================	
	
	public void printTGrid() {
		
		// Prints the highest y row first, with every vertex 0..SECTOR_TILE_SPAN on each axis.
		for (int y = SECTOR_TILE_SPAN; y >= 0; y--) {

			for (int x = 0; x < (SECTOR_TILE_SPAN + 1); x++) {
				
				System.out.print("[" + tGrid.getGridHeight(x, y) + "] ");
				
			}
			
			System.out.println();
		
		}

	}
	
	public void printFGrid() {
		
		// Prints tiles 0..SECTOR_TILE_SPAN - 1, highest row first.
		for (int y = SECTOR_TILE_SPAN - 1; y >= 0; y--) {

			for (int x = 0; x < SECTOR_TILE_SPAN; x++) {
				
				System.out.print("[" + fGrid.fmap[(y * fGrid.gridWidth) + x] + "] ");
				
			}
			
			System.out.println();
		
		}

	}
	
	// =============================================================================
	// Misc Properties
	// =============================================================================	
	
	public String getDungeonName() {

		// Falls back to a generic name when the sector has no dungeon.
		return(dungeon != null ? dungeon.name : "DUNGEON");

	}

	public int getDungeonLevel() {

		return(dungeon != null ? dungeon.level : 1);

	}
	
	@Override
	public String toString() {
		
		return "[" + sux + "," + suy + "]";
		
	}
	
	/**
	 * Only logs when the collector finalizes the sector.
	 */
	@Override
	public void finalize() {
		
		System.out.println("((( FINALIZE " + this + " )))");
		
	}
		
	// =============================================================================
	// Abstract Methods
	// =============================================================================	

	protected abstract void addSectorObjects(GE3DEnvironment gs);
	/**
	 * Called near the end of initialize, after the collision manager is prepared.
	 */
	protected abstract void addSpawnPoints();
	/**
	 * Returning null or throwing leaves the sector without a dungeon, entrance or tunnel.
	 */
	protected abstract Dungeon createDungeon(int dungeonType, int holeX, int holeY, GE3DEnvironment gs);
	/**
	 * A null result is logged by spawn and nothing is added.
	 */
	protected abstract Creature spawnCreature(SectorSpawnPoint spawn, GameEnvironment env);
	
}
