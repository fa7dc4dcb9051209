/*
 * Builds one procedurally generated dungeon for a sector from a seed, and answers spatial queries
 * against it. The constructor seeds the shared generator, fills a flat terrain grid, picks room
 * templates by room set, regenerates the layout until it holds a boss room, and then adds spawn
 * points, decor and collision geometry for each room that is not a dead hall. Every random choice
 * in construction, spawns, decor and the name draws from the one seeded generator in a fixed
 * order, so the same seed and call order rebuild the same dungeon. Later, spawn turns the stored
 * spawn points into objects through the subclass's spawnCreature, and loadRooms wraps the rooms as
 * renderable set pieces. Height and ray queries go through the shared collision manager, shifted
 * by the dungeon origin.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.DungeonNameGenerator;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldAABB;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dungeon.DungeonCreator;
import com.qualavan.rofgame.dungeon.DungeonLayout;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.util.ArrayList;
import java.util.Random;

public abstract class Dungeon {

	/**
	 * Tile edge length in integer world units; tileSize is the same length after World.itof, and
	 * the dungeon spans 32 by 32 tiles.
	 */
	public static int TILE_SIZE = 8000;
	public static float tileSize = World.itof(TILE_SIZE);
	public static int DUNGEON_SPAN_X = 32;
	public static int DUNGEON_SPAN_Y = 32;
	public static float DUNGEON_SIZE_X = DUNGEON_SPAN_X * tileSize;
	public static float DUNGEON_SIZE_Y = DUNGEON_SPAN_Y * tileSize;
	
	public static float FOG_START = 0f;
	public static float FOG_END = 20f;
	public static float MAX_FOG_EXPAND = 15f;
	
	/**
	 * Values for dungeonType.
	 */
	public static int STANDARD = 0;
	public static int FLOODED = 1;

	/**
	 * Values for dungeonSubType; OTHER is the default.
	 */
	public static int OTHER = 0;
	public static int Z1_CAVE = 1;
	public static int Z1_STANDARD = 2;
	public static int Z2_STANDARD = 3;
	public static int Z2_ICE_CAVE = 4;
	public static int Z3_STANDARD = 5;
	public static int Z3_CAVE = 6;
	public static int Z3_UNDERWATER = 7;
	public static int Z4_STANDARD = 8;
	public static int Z1_UNDERWATER = 9;
	public static int Z2_UNDERWATER = 10;
	
	/**
	 * Values for roomSet, which decides both the template names loaded in the constructor and the
	 * treasure and name rules.
	 */
	public static int DUNGEON_ROOM_SET = 0;
	public static int CAVE_ROOM_SET = 1;
	GE3DMesh mesh;
	int texId;	
	protected int dungeonType = STANDARD;
	protected int dungeonSubType = OTHER;
	protected int roomSet = DUNGEON_ROOM_SET;
	protected boolean allowUnevenFloors = false;
	protected boolean isCave = false;
	protected boolean periodicEnvDmg = false;
	protected int envDmgType = DirectEffect.ICE;
	protected int envDmgLevel = 1;
	protected String dungeonMailMsgId = null;
	protected int level = 1;
	protected String ruinTex = "stone3.jpg";
	protected String wallTex = "stone3.jpg";
	protected String floorTex = "stone3.jpg";
	/**
	 * The single generator behind every random choice; adding, removing or reordering a draw
	 * anywhere changes what a given seed produces.
	 */
	public Random rand = new Random();

	/**
	 * Box one tile square, two tiles in from the connector along y, with its height span set to
	 * one tile.
	 */
	WorldAABB secTrigger = new WorldAABB();
	WorldVector3D drawOrigin = new WorldVector3D();
	/**
	 * Dungeon origin in world units; collision queries are made relative to it.
	 */
	int wuxOrg = 0;
	int wuyOrg = 0;
	/**
	 * Next sequence number handed out by getNextSpawnId, starting at 0.
	 */
	int curSpawnSeqId = 0;
	ArrayList<DungeonSpawnPoint> spawnPoints = new ArrayList<DungeonSpawnPoint>();

	boolean textureLoaded = false;

	float location[] = new float[]{ 0f, 0f, 0f };
	float rotation[] = new float[]{ 0f, 0f, 0f };
	
	/**
	 * Scratch objects overwritten by every cornerPush call.
	 */
	Vector3D cornerPush_push = new Vector3D();
	Matrix3D cornerPush_trans = new Matrix3D();
	
	/**
	 * Scratch objects overwritten by every getTerrainHeight call.
	 */
	CollisionResult gth_res = new CollisionResult();
	WorldVector3D gth_tmpwv1 = new WorldVector3D();
	WorldVector3D gth_tmpwv2 = new WorldVector3D();
	
	/**
	 * Water surface height given to the collision manager and used by isTerrainAccessible; the
	 * short constructor sets it to -2.
	 */
	protected float waterLevel;

	Sector sec;
	TerrainGrid tGrid;
	CollisionManager collisionManager;
	public WorldVector3D secConnector;
	public String name;

	DungeonLayout dungeonLayout;

	/**
	 * Shorthand for the standard room set with water level -2 and uneven-floor rooms allowed.
	 */
	public Dungeon(Sector sec, long seed, int dungeonType, GE3DEnvironment gs){
		this(sec, seed, dungeonType, DUNGEON_ROOM_SET, -2, true, gs);
	}
	
	public Dungeon(Sector sec, long seed, int dungeonType, int roomSet, float waterLevel, boolean allowUnevenFloors, GE3DEnvironment gs){
		this.dungeonType = dungeonType;
		this.waterLevel = waterLevel;
		this.roomSet = roomSet;
		this.sec = sec;
		this.allowUnevenFloors = allowUnevenFloors;
		// Seeding here, before any other draw, is what makes the whole build repeatable.
		rand.setSeed(0 + seed);

		float colTileSize = tileSize;
		int colTileSpan = DUNGEON_SPAN_X;
		
		// Every grid cell starts at -100, the same value getTerrainHeight returns when its ray
		// hits nothing.
		tGrid = new TerrainGrid(colTileSpan, colTileSpan);
		for (int x=0;x<tGrid.gridWidth;x++){
			for (int y=0;y<tGrid.gridHeight;y++){
				tGrid.setGridHeight(x, y, -100f);
			}
		}

		collisionManager = new CollisionManager(tGrid, colTileSize, waterLevel);

		this.secConnector = new WorldVector3D();       
		// The sector connector sits 16 tiles along x from the origin, that is 128000 world units,
		// at the dungeon's y edge.
		secConnector.wux = wuxOrg + TILE_SIZE *16;
		secConnector.wuy = wuyOrg;
		secConnector.h = 0;

		secTrigger.wux = wuxOrg + TILE_SIZE *16;
		secTrigger.wuy = wuyOrg + TILE_SIZE * 2;
		secTrigger.h = 0;
		secTrigger.wuxSpan = TILE_SIZE;
		secTrigger.wuySpan = TILE_SIZE;
		secTrigger.hSpan = tileSize;

		// Each addRoom call adds four rotated copies, so the standard set yields 32 templates, or
		// 36 with uneven floors allowed.
		ArrayList<RoomTemplate> roomList = new ArrayList<RoomTemplate>();
		if (roomSet == DUNGEON_ROOM_SET){
			addRoom(gs, roomList, "room1", 1);
			addRoom(gs, roomList, "room2", 1);
			addRoom(gs, roomList, "room4", 1);
			addRoom(gs, roomList, "room6", 1);
			addRoom(gs, roomList, "room7", 1);
			addRoom(gs, roomList, "room8", 1);
			addRoom(gs, roomList, "room9", 1);
			if (allowUnevenFloors){
				addRoom(gs, roomList, "room11", 1);
			}
			addRoom(gs, roomList, "room12", 1);
		}else if (roomSet == CAVE_ROOM_SET){
			if (allowUnevenFloors){
				addRoom(gs, roomList, "cave1", 1);	
			}
			addRoom(gs, roomList, "cave2", 1);	
			addRoom(gs, roomList, "cave3", 1);	
			addRoom(gs, roomList, "cave4", 1);	
			addRoom(gs, roomList, "cave5", 1);	
			addRoom(gs, roomList, "cave6", 1);	
			addRoom(gs, roomList, "cave7", 1);	
			addRoom(gs, roomList, "cave8", 1);	
		}

		ArrayList<RoomTemplate> bossRoomList = new ArrayList<RoomTemplate>();
		if (roomSet == DUNGEON_ROOM_SET){
			addRoom(gs, bossRoomList, "room10", 1);
		}else if (roomSet == CAVE_ROOM_SET){
			addRoom(gs, bossRoomList, "cave10", 1);
		}
		KillSwitch.check();
		// The entry room is always room3 turned 180 degrees and given the entry tunnel mesh.
		RoomTemplate initRoom = AssetManager.getRoom(gs, "room3", 180);
		initRoom.setMeshToEntryTunnel(gs);
		
		// regenerate the layout until one contains a boss room
		while(dungeonLayout == null || !dungeonLayout.bossRoomAdded){
			// Each retry draws further from the same generator, so the number of retries and the
			// final layout depend only on the seed.
			dungeonLayout = DungeonCreator.create(DUNGEON_SPAN_X, DUNGEON_SPAN_Y, rand, initRoom, roomList, bossRoomList);	
		}
		
		// Spawns, decor and collision are added room by room in layout order; dead halls get none
		// of these, but loadRooms still draws them.
		for (int i=0;i<dungeonLayout.rooms.size();i++){
			DungeonRoom dr = dungeonLayout.rooms.get(i);
			if (!dr.isDeadHall){
				KillSwitch.check();
				addSpawns(dr);
				KillSwitch.check();
				addDecorModels(gs, dr);
				KillSwitch.check();
				dr.addCollisionGeometry(collisionManager);
			}
		}
		KillSwitch.check();
		// Runs only after every room has added its geometry.
		collisionManager.prepare();

		// Named last, so the name draw comes after all layout, spawn and decor draws.
		this.name = this.getDungeonName();
		
	}

	protected String getDungeonName(){
		// The random name is drawn even for caves before being replaced, so the generator advances
		// the same way for both room sets.
		String randName = DungeonNameGenerator.generateName(rand);
		if (this.roomSet == CAVE_ROOM_SET){
			randName = "CAVE";
		}
		return randName;
	}
	
	/**
	 * Adds weight times four templates, one per rotation of 0, 90, 180 and 270 degrees; a weight
	 * of 1 adds four and a weight of 0 adds none.
	 */
	public void addRoom(GE3DEnvironment gs, ArrayList<RoomTemplate> roomList, String name, int weight){
		KillSwitch.check();
		for (int i=0;i<weight;i++){
			roomList.add( AssetManager.getRoom(gs, name, 0) );
			roomList.add( AssetManager.getRoom(gs, name, 90) );
			roomList.add( AssetManager.getRoom(gs, name, 180) );
			roomList.add( AssetManager.getRoom(gs, name, 270) );
		}
	}
	
	/**
	 * Turns the template's spawn-like features into spawn points at room position plus feature
	 * offset, each getting the next id. Creatures appear with 80 percent chance, plants and traps
	 * 50, treasure 60; boss, fish, boss treasure and boss door points are always added. Only
	 * chance-based features consume draws.
	 */
	public void addSpawns(DungeonRoom room){
		int featureCount = room.template.features.size();
		
		for (int j=0;j<featureCount;j++)
		{
			RoomFeature feature = room.template.features.get(j);	
			
			if (feature.type == RoomFeature.SPAWN_TYPE){
				// nextFloat lies in [0,1), so pct lies in [0,100) and the lower bound test always
				// holds.
				float pct = 100f * this.rand.nextFloat();
				if (pct >= 0 && pct < 80){
					DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x + feature.pos.x);
					sp.center.wuy = World.ftoi(room.y + feature.pos.y);
					sp.center.h = 0;
					sp.type = DungeonSpawnPoint.CREATURE;
					addSpawnPoint(sp);
				}
			}else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE){
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x + feature.pos.x);
				sp.center.wuy = World.ftoi(room.y + feature.pos.y);
				sp.center.h = 0;
				sp.type = DungeonSpawnPoint.BOSS;
				addSpawnPoint(sp);
			}else if (feature.type == RoomFeature.FISH_SPAWN_TYPE){
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x + feature.pos.x);
				sp.center.wuy = World.ftoi(room.y + feature.pos.y);
				// Fish points start below the floor, at -3; spawn later replaces every h with the
				// terrain height.
				sp.center.h = -3;
				sp.type = DungeonSpawnPoint.FISH;
				addSpawnPoint(sp);
			}else if (feature.type == RoomFeature.PLANT_SPAWN_TYPE){
				float pct = 100f * this.rand.nextFloat();
				if (pct >= 0 && pct < 50){
					DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x + feature.pos.x);
					sp.center.wuy = World.ftoi(room.y + feature.pos.y);
					sp.center.h = 0;
					sp.type = DungeonSpawnPoint.PLANT;
					addSpawnPoint(sp);
				}
			}else if (feature.type == RoomFeature.TRAP_SPAWN_TYPE){
				float pct = 100f * this.rand.nextFloat();
				if (pct >= 0 && pct < 50){
					DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x + feature.pos.x);
					sp.center.wuy = World.ftoi(room.y + feature.pos.y);
					sp.center.h = 0;
					sp.type = DungeonSpawnPoint.TRAP;
					addSpawnPoint(sp);
				}
			}else if (feature.type == RoomFeature.TREASURE_TYPE){
				// A passing treasure roll takes a second draw for its kind; for example a second
				// draw of 0.3 gives pct 30, a rubble pile in the dungeon set but a bone pile in
				// the cave set.
				float treasurePct = 100f * this.rand.nextFloat();
				if (treasurePct < 60f){
				    DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x + feature.pos.x);
					sp.center.wuy = World.ftoi(room.y + feature.pos.y);
					sp.center.h = 0;
					float pct = 100f * this.rand.nextFloat();
					sp.type = DungeonSpawnPoint.RUBBLE_PILE;
					if (roomSet == DUNGEON_ROOM_SET){
						if (pct >= 0 && pct < 35){
							sp.type = DungeonSpawnPoint.RUBBLE_PILE;
						}else if (pct >= 35 && pct < 100){
							sp.type = DungeonSpawnPoint.BONE_PILE;
						}
					}else{
						if (pct >= 0 && pct < 20){
							sp.type = DungeonSpawnPoint.RUBBLE_PILE;
						}else if (pct >= 20 && pct < 40){
							sp.type = DungeonSpawnPoint.BONE_PILE;
						}else if (pct >= 40 && pct < 100){
							sp.type = DungeonSpawnPoint.MINING_STONE;
						}
					}
					addSpawnPoint(sp);
				}
			}else if (feature.type == RoomFeature.BOSS_TREASURE_TYPE){
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x + feature.pos.x);
				sp.center.wuy = World.ftoi(room.y + feature.pos.y);
				sp.center.h = 0;
				sp.type = DungeonSpawnPoint.BOSS_TREASURE;
				addSpawnPoint(sp);
			}else if (feature.type == RoomFeature.BOSS_DOOR_TYPE){
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x + feature.pos.x);
				sp.center.wuy = World.ftoi(room.y + feature.pos.y);
				sp.center.h = 0;
				sp.type = DungeonSpawnPoint.BOSS_DOOR;
				addSpawnPoint(sp);
			}
		}
	}
	
	/**
	 * Two draws per room fix one model for every group A feature and one for every group B
	 * feature, so all statues or columns in a room match. Features with no listed direction keep a
	 * spin of 0.
	 */
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room){
		
		int featureCount = room.template.features.size();
		String groupAFeature = "statue";
		String groupBFeature = "statue";
		float pct = 100f*this.rand.nextFloat();
		
		// Group A is statue or column at 50 percent each.
		if (pct >= 0 && pct < 50){
			groupAFeature = "statue";
		}else if (pct >= 50 && pct < 100){
			groupAFeature = "column";
		}
		pct = 100f*this.rand.nextFloat();
		// Group B is statue 35, sarcophagus 35 or column 30 percent.
		if (pct >= 0 && pct < 35){
			groupBFeature = "statue";
		}else if (pct >= 35 && pct < 70){
			groupBFeature = "sarcophagus";
		}else if (pct >= 70 && pct < 100){
			groupBFeature = "column";
		}

		
		for (int i=0;i<featureCount;i++){
			RoomFeature feature = room.template.features.get(i);
			DungeonRoomDecor decor = new DungeonRoomDecor();
			int spin = 0;

			if (feature.dir == RoomTemplate.N){
				spin = 0;
			}else if (feature.dir == RoomTemplate.E){
				spin = 90;
			}else if (feature.dir == RoomTemplate.S){
				spin = 180;
			}else if (feature.dir == RoomTemplate.W){
				spin = 270;
			}

			if (feature.type == RoomFeature.GROUPA_TYPE){
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);
			}if (feature.type == RoomFeature.GROUPB_TYPE){
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);
			}else if (feature.type == RoomFeature.FLAIR_TYPE){
				this.addFlairDecor(gs, room, feature);
			}else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE){
				// Corner webs appear with 35 percent chance, and the draw is taken for every
				// corner flair feature whether or not a web is added.
				float pct2 = rand.nextFloat();
				if (pct2 < 0.35f){
					addCornerSheet(gs, room, feature, spin);
				}
			}else if (feature.type == RoomFeature.BOSS_DOOR_TYPE){
				addBossWarningObject(gs, room, feature);
			}
		}
		
	}
	
	/**
	 * Maps N, E, S and W to 0, 90, 180 and 270 degrees; any other direction gives 0.
	 */
	protected int getSpin(RoomFeature feature){
		int spin = 0;

		if (feature.dir == RoomTemplate.N){
			spin = 0;
		}else if (feature.dir == RoomTemplate.E){
			spin = 90;
		}else if (feature.dir == RoomTemplate.S){
			spin = 180;
		}else if (feature.dir == RoomTemplate.W){
			spin = 270;
		}
		return spin;
	}
	
	protected void addBossWarningObject(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature){
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		// The warning model is raised by 2 above the feature position.
		decor.pos.z += 2;
		decor.model = AssetManager.getModel(gs, "bossobject", getSpin(feature));
		room.decorList.add(decor);

		
	}
	
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin){
		DungeonRoomDecor decor = new DungeonRoomDecor();

		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "web", spin);
		room.decorList.add(decor);

	}
	
	protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature){
		
		DungeonRoomDecor decor = new DungeonRoomDecor();
		// nextInt can be negative and Java's remainder keeps the sign, so randSpin is one of -270,
		// -180, -90, 0, 90, 180 or 270. This draw is taken before pct on every call.
		int randSpin = (this.rand.nextInt() % 4) * 90;

		float pct = 100f * this.rand.nextFloat();
		// Roots, 35 percent, are raised by one tile; rubble takes 25 percent; the other 40 percent
		// adds nothing.
		if (pct >= 0 && pct < 35){
			decor.pos.setTo(feature.pos);
			decor.pos.z += tileSize;
			decor.model = AssetManager.getModel(gs, "root", randSpin);
			room.decorList.add(decor);
		}else if (pct >= 35 && pct < 60){
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "ruble", randSpin);
			room.decorList.add(decor);
		}
	}

	/**
	 * Call after construction, since spawn points exist only then.
	 */
	public void spawn(GameEnvironment env){
		int spawnPointsSize = this.spawnPoints.size();
		for (int i=0;i<spawnPointsSize;i++){
			DungeonSpawnPoint sp = this.spawnPoints.get(i);
			try{
				// A failed height lookup is printed and the spawn goes ahead with the height set
				// in addSpawns.
				sp.center.h = env.getTerrainHeight(sp.center.wux, sp.center.wuy);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			ActionObject obj = this.spawnCreature(sp, env);
			// A null from spawnCreature is reported and skipped, so the remaining points still
			// spawn.
			if (obj != null){
				env.addObject(obj);
			}else{
				System.out.println("NULL spawn");
			}
		}
	}

	protected abstract Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env);
	
	public SpawnPointId getNextSpawnId(){
		// Ids combine the sector coordinates, a fixed 1 and the sequence number, so they are
		// unique within one dungeon and follow creation order.
		SpawnPointId spid = new SpawnPointId(sec.sux, sec.suy, 1, curSpawnSeqId);
		curSpawnSeqId++;
		return spid;
	}

	public void addSpawnPoint(DungeonSpawnPoint sp){
		SpawnPointId spid = this.getNextSpawnId(); 
		// The fresh id is copied into the point's own id, and the point is stored for spawn.
		sp.spid.setTo(spid);
		spawnPoints.add(sp);
	}

	/**
	 * Shifts pos by (-amount, -amount, 0) turned about Z by minus spin degrees; with spin 0 and
	 * amount 2, pos moves by -2 on both x and y.
	 */
	public void cornerPush(float amount, int spin, Vector3D pos){
        cornerPush_push.setTo(-amount, -amount, 0);
        cornerPush_trans.setToRotationZ((float)Math.toRadians(-spin));
		cornerPush_push.transform(cornerPush_trans);
		pos.add(cornerPush_push);
	}
	
	public String getWallTex(){
		return this.wallTex;
	}
	
	public String getRuinTex(){
		return this.ruinTex;
	}

	/**
	 * Every room, dead halls included, becomes a set piece with the wall and floor textures.
	 */
	public void loadRooms(GE3DEnvironment gs, ArrayList<ActionObject> setPieces){
		for (int i=0;i<this.dungeonLayout.rooms.size();i++){
			DungeonRoom dr = this.dungeonLayout.rooms.get(i);

			DungeonRoomObject drObj = new DungeonRoomObject(dr);
			drObj.setTextures(gs, wallTex, floorTex);
			setPieces.add(drObj);
		}
	}


	/**
	 * Both ends are written into the collision manager's own fields relative to the dungeon
	 * origin, so results must be copied out before the next query. On a hit, res gets the origin,
	 * the hit parameter, the hit point converted back to world units, the distance and the
	 * collision type; otherwise only the flag is cleared.
	 */
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res){
		wv1.setRelativeVector(this.wuxOrg, this.wuyOrg, collisionManager.R_P0);
		wv2.setRelativeVector(this.wuxOrg, this.wuyOrg, collisionManager.R_P1);
		collisionManager.activeCollisionTypes = res.activeCollisionTypes;
		collisionManager.calcFirstIntersect();
		
		if (collisionManager.intersection){
			res.tWuxOrg = this.wuxOrg;
			res.tWuyOrg = this.wuyOrg;
			res.t.setTo(collisionManager.T_NEAREST);
			res.q.updateFromRelativeVector(this.wuxOrg, this.wuyOrg, collisionManager.Q_NEAREST);
			res.d = collisionManager.Q_DIST_NEAREST;
			res.collisionType = collisionManager.collisionType;
			res.collision = true;
		}else{
			res.collision = false;
		}
	}

	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth){
		float h = this.getTerrainHeight(wux, wuy); 
		// With the default water level of -2 and maxWaterDepth 1, a point is accessible only if
		// its height exceeds -3.
		return h > this.waterLevel - maxWaterDepth;
	}
	
	public float getTerrainHeight(int wux, int wuy){
		gth_tmpwv1.wux = wux;
		gth_tmpwv1.wuy = wuy;
		// The ray runs from h -50 up to just under one tile, so only surfaces in that band are
		// found.
		gth_tmpwv1.h = this.tileSize - 1;

		gth_tmpwv2.wux = wux;
		gth_tmpwv2.wuy = wuy;
		gth_tmpwv2.h = -50;
			
		// cast a vertical ray upward from below the floor to find the surface height
		this.getFirstIntersect(gth_tmpwv2, gth_tmpwv1, gth_res);
		if (!gth_res.collision){
			// no geometry above the ray start: report the grid's initial height
			return -100f;
		}
		return gth_res.q.h;
	}
	
	// world units to tile units, rounding negative values down
	public static int wuToTu(int wu){
		// Integer division truncates toward zero, so negatives are shifted before dividing. For
		// example, -1 gives 0 - 1 = -1, -8000 gives -7999/8000 - 1 = -1, -8001 gives -2, and 8000
		// gives 1.
		return wu < 0 ? ((wu+1)/TILE_SIZE)-1 : wu / TILE_SIZE;
	}

	@Override
	public void finalize(){
		// Only prints the sector when the collector finalizes the dungeon.
		System.out.println("(((((( DUNGEON FINALIZE "+this.sec+" ))))))");
	}
}
