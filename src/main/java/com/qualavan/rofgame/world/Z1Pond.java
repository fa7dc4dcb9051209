/*
 * Builds a sector with a fixed layout around a central pond and castle ruins. The constructor
 * places the pond, a ring of border hills, a forced standard dungeon and a high hill behind it.
 * addSectorObjects places the ruins, a gate stone column with its spawn point and eight scattered
 * rocks or statues. addSpawnPoints puts three fish and a stone chest at the ruins before the
 * standard creature points. Fixed positions are offsets from the sector centre built from the
 * static vectors below.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Hill;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.special.Bluegill;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1Pond extends Sector {

	/**
	 * These are static and mutable, so all instances share them. Changing one moves every item
	 * that adds it. With center and ruinsLoc at zero, the ruins sit on the sector centre.
	 */
	public static Vector3D center = new Vector3D(0, 0, 0);
	public static Vector3D ruinsLoc = new Vector3D(0, 0, 0);
	public static Vector3D gatestoneLoc = new Vector3D(0, -40, 0);

	static HillType pond = new HillType(World.SECTOR_TILE_SPAN / 3, -6);
	static HillType basicHill = new HillType((World.SECTOR_TILE_SPAN * 2) / 3, 4);
	static HillType highHill = new HillType((World.SECTOR_TILE_SPAN * 2) / 5 + 10, 18);

	/**
	 * This scratch position is reused by addSpawnPoints, which resets wux and wuy before each use.
	 */
	WorldVector3D asp_crewv = new WorldVector3D();

	public Z1Pond(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);

		// The offset is (center + ruinsLoc) times 1000 divided by World.TILE_SIZE, added to the
		// middle tile. With both vectors at zero, the pond lands on tile (SECTOR_TILE_SPAN / 2,
		// SECTOR_TILE_SPAN / 2).
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2 + (int) ((center.x + ruinsLoc.x) * 1000 / World.TILE_SIZE), World.SECTOR_TILE_SPAN / 2
				+ (int) ((center.y + ruinsLoc.y) * 1000 / World.TILE_SIZE), pond));

		// For every t that is a multiple of 8, a basicHill goes on each edge at row or column 1
		// and SECTOR_TILE_SPAN - 1. With a span of 32, t = 8, 16 and 24 give twelve hills.
		for (int t = 1; t < World.SECTOR_TILE_SPAN - 1; t++) {
			if (t % 8 == 0) {
				hillInfoList.add(new Hill(t, World.SECTOR_TILE_SPAN - 1, basicHill));
				hillInfoList.add(new Hill(t, 1, basicHill));
				hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN - 1, t, basicHill));
				hillInfoList.add(new Hill(1, t, basicHill));
			}
		}

		maxFish -= 3;

		// The dungeon hole is forced 8 tiles past the centre along y. highHill sits 4 tiles
		// further, at centre y + 12.
		forceDungeon = true;
		forcedDungeonX = World.SECTOR_TILE_SPAN / 2;
		forcedDungeonY = World.SECTOR_TILE_SPAN / 2 + 8;
		forcedDungeonType = Dungeon.STANDARD;
		hillInfoList.add(new Hill(forcedDungeonX, forcedDungeonY + 4, highHill));
	}

	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		Creature creature;

		if (ssp.type == SectorSpawnPoint.LAND) {
			creature = new Goblin().create(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FISH) {
			// The Bluegill instance itself is returned, whatever create returns, and the GateStone
			// branch works the same way.
			Bluegill bluegill = new Bluegill();
			creature = bluegill;
			bluegill.create(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FLOWER) {
			creature = SpawnUtil.getFlower(ssp);
		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			GateStone gateStone = new GateStone();
			gateStone.create(ssp.loc, ssp.spid, env);
			creature = gateStone;
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			creature = new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			// The chest level is fixed at 1 instead of coming from the level field.
			creature = new StoneChest().create(ssp.loc, ssp.spid, env, 1);
		} else {
			creature = null;
		}

		return creature;
	}

	protected void addSectorObjects(GE3DEnvironment gs) {
		placeRelSecObj(gs, "castleruins", ruinsLoc.x, ruinsLoc.y, 0);

		WorldVector3D tmpWV = new WorldVector3D();
		tmpWV.wux = wuxOrg + World.SECTOR_SIZE / 2;
		tmpWV.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		// Height is sampled only after both offsets are added, so the point sits on the terrain at
		// its final spot.
		tmpWV.add(gatestoneLoc);
		tmpWV.add(center);
		tmpWV.h = getHeight(tmpWV.wux, tmpWV.wuy);
		SectorSpawnPoint spawnGateStone = new SectorSpawnPoint(tmpWV, SectorSpawnPoint.GATESTONE);
		addSpawnPoint(spawnGateStone);
		// The column uses the same gatestoneLoc offset as the spawn point above.
		placeRelSecObj(gs, "gateStoneCol", gatestoneLoc.x, gatestoneLoc.y, 0);

		for (int i = 0; i < 8; i++) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			if (rand.nextFloat() > 0.1f) {
				secObj.model = AssetManager.getModel(gs, "rock" + (Math.abs(rand.nextLong()) % 8));
			} else {
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			}
			randomlyPlaceSecObj(secObj);
		}
	}

	protected void placeRelSecObj(GE3DEnvironment gs, String modelName, float x, float y, float zrot) {
		// A new ROCK feature is created for each placed object and handed to setFeaturesForSecObj.
		int rockFeature = world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);
		SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		// x and y go through World.ftoi before joining the integer world coordinates. calcCenter
		// runs only once position and height are final.
		secObj.pos.wux = wuxOrg + World.SECTOR_SIZE / 2 + World.ftoi(x);
		secObj.pos.wuy = wuyOrg + World.SECTOR_SIZE / 2 + World.ftoi(y);
		secObj.pos.add(center);
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
		secObj.calcCenter();
		setFeaturesForSecObj(secObj, rockFeature);
		sectorObjects.add(secObj);
	}

	protected void addSpawnPoints() {
		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(ruinsLoc);
		asp_crewv.add(center);
		// The fish point is lifted .2 above the ground at the ruins.
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy) + .2f;
		SectorSpawnPoint spawnFish = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.FISH);
		addSpawnPoint(spawnFish);
		spawnFish = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.FISH);
		addSpawnPoint(spawnFish);
		spawnFish = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.FISH);
		addSpawnPoint(spawnFish);

		// The reset is needed because the add calls above changed asp_crewv. Without it, ruinsLoc
		// and center would be applied twice.
		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(ruinsLoc);
		asp_crewv.add(center);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		SectorSpawnPoint spawnChest = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.STONE_CHEST);
		addSpawnPoint(spawnChest);

		addStandardCreatureSpawnPoints();
	}

	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		Dungeon dungeon;
		// FLOODED gets null. Every other type gets a Z1FirstCave with the fixed argument 19 where
		// Z1Standard passes rand.nextLong().
		if (type == Dungeon.FLOODED) {
			return null;
		} else {
			dungeon = new Z1FirstCave(this, 19, gs);
		}
		return dungeon;
	}
}
