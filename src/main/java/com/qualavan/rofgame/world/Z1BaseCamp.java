/*
 * Lays out the player's base camp sector: ring hills on the edges, tents and props, a gate stone,
 * a rock-covered centre, a map marker, and fixed spawn points for camp NPCs and service objects.
 * Positions are built from the sector origin plus half the sector size, then shifted by campCenter
 * and an offset relative to the camp. spawnCreature turns each spawn point into a creature. Once
 * the BOOK_RECOVERED world state is set, every spawn goes through finalBattleSpawn instead, which
 * swaps the camp crew for their end-game versions. No dungeon is ever created here.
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
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Campmaster;
import com.qualavan.rofgame.ai.DyingProfessor;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.Professor;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.FlameSpawner;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.JobBoard;
import com.qualavan.rofgame.ai.special.ResearchLibrary;
import com.qualavan.rofgame.ai.special.StorageChest;
import com.qualavan.rofgame.ai.special.WorkBench;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z1BaseCamp extends Sector
{
	/**
	 * Offsets in world units from the sector centre to the camp centre. The gate stone and flaming
	 * tent offsets are added on top of campCenter, so the gate stone ends up at (0, 30) and the
	 * flaming tent at (0, -30) from the sector centre.
	 */
	public static Vector3D campCenter = new Vector3D(0, -20, 0);
	public static Vector3D gatestoneLoc = new Vector3D(0, 50, 0);
	public static Vector3D flamingTentLoc = new Vector3D(0, -10, 0);
	/**
	 * One hill type shared by every edge hill. Its first argument is two thirds of the sector's
	 * tile span.
	 */
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, 4);
	/**
	 * Scratch vector reused for every spawn point in addSpawnPoints; each block resets wux and wuy
	 * before adding offsets.
	 */
	WorldVector3D	asp_crewv = new WorldVector3D();

	public Z1BaseCamp(World world, int sux, int suy, int seed)
	{
		super(world, sux, suy, seed);
		// t runs from 1 to SECTOR_TILE_SPAN - 2, and hills are placed only at multiples of 8. So t
		// = 8, 16 and so on each add four hills, one on each edge, one tile in from the sector
		// border.
		for (int t = 1; t < World.SECTOR_TILE_SPAN - 1; t++)
		{
			if (t % 8 == 0)
			{
				hillInfoList.add(new Hill(t, World.SECTOR_TILE_SPAN - 1, basicHill));
				hillInfoList.add(new Hill(t, 1, basicHill));
				hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN - 1, t, basicHill));
				hillInfoList.add(new Hill(1, t, basicHill));
			}
		}
		// No fish are spawned in the camp sector.
		maxFish = 0;
	}

	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
	{
		Creature creature = null;

		// This world state check comes before any type check, so once the book is recovered the
		// normal camp spawns below are never used.
		if (env.getWorldState(QuestWorldStateId.BOOK_RECOVERED) != null)
		{
			creature = finalBattleSpawn(ssp, env);
		} else if (ssp.type == SectorSpawnPoint.LAND)
		{
			creature = new Goblin().create(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FISH)
		{
			FishCommon common = new FishCommon();
			creature = common;
			common.create(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FLOWER)
		{
			// no flowers in camp
		} else if (ssp.type == SectorSpawnPoint.CAMPMASTER)
		{
			Campmaster merchant = new Campmaster();
			merchant.create(ssp.loc, ssp.spid, seed);
			creature = merchant;

		} else if (ssp.type == SectorSpawnPoint.PROFESSOR)
		{
			Professor prof = new Professor();
			prof.create(ssp.loc, ssp.spid, seed);
			creature = prof;
		} else if (ssp.type == SectorSpawnPoint.JOB_BOARD)
		{
			JobBoard board = new JobBoard();
			board.create(ssp.loc, ssp.spid);
			creature = board;
		} else if (ssp.type == SectorSpawnPoint.ANVIL)
		{
			WorkBench anvil = new WorkBench();
			anvil.create(ssp.loc, ssp.spid);
			creature = anvil;
		} else if (ssp.type == SectorSpawnPoint.STORAGE_CHEST)
		{
			StorageChest chest = new StorageChest();
			chest.create(ssp.loc, ssp.spid);
			creature = chest;
		} else if (ssp.type == SectorSpawnPoint.GATESTONE)
		{
			GateStone gateStone = new GateStone();
			gateStone.create(ssp.loc, ssp.spid, env);
			// The gate stone is created like any other and then set up as the camp's own gate
			// stone using the environment.
			gateStone.makeBaseCampGatestone(env);
			creature = gateStone;
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER)
		{
			// the camp marker spawns nothing
		} else if (ssp.type == SectorSpawnPoint.RESEARCH_LIBRARY)
		{
			creature = new ResearchLibrary().create(ssp.loc, ssp.spid);
		}
		return creature;
	}

	/**
	 * Spawns for the end-game camp. The professor appears as a DyingProfessor only until the
	 * corpse is harvested, and after that the point spawns nothing. The campmaster point becomes a
	 * flame spawner. Land, fish and library points return null here.
	 */
	protected Creature finalBattleSpawn(SectorSpawnPoint ssp, GameEnvironment env)
	{
		Creature creature = null;

		if (ssp.type == SectorSpawnPoint.PROFESSOR)
		{
			if (env.getWorldState(QuestWorldStateId.CORPSE_HARVESTED) == null)
			{
				DyingProfessor professor = new DyingProfessor();
				creature = professor;
				professor.create(ssp.loc, ssp.spid, seed);
			}
		} else if (ssp.type == SectorSpawnPoint.GATESTONE)
		{
			GateStone gateStone = new GateStone();
			gateStone.create(ssp.loc, ssp.spid, env);
			gateStone.makeBaseCampGatestone(env);
			creature = gateStone;
		} else if (ssp.type == SectorSpawnPoint.CAMPMASTER)
		{
			// The flame spawner ignores the spawn point's location and is placed at the flaming
			// tent: sector centre + campCenter + flamingTentLoc, so (0, -30) from the centre.
			WorldVector3D flamePos = new WorldVector3D();
			flamePos.wux = wuxOrg + World.SECTOR_SIZE / 2;
			flamePos.wuy = wuyOrg + World.SECTOR_SIZE / 2;
			flamePos.add(campCenter);
			flamePos.add(flamingTentLoc);
			// Height is sampled at the final x and y, then lifted 1.5 above the ground.
			flamePos.h = getHeight(flamePos.wux, flamePos.wuy) + 1.5f;
			
			creature = new FlameSpawner().create(flamePos, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.JOB_BOARD)
		{
			JobBoard board = new JobBoard();
			board.create(ssp.loc, ssp.spid);
			creature = board;
		} else if (ssp.type == SectorSpawnPoint.ANVIL)
		{
			WorkBench anvil = new WorkBench();
			anvil.create(ssp.loc, ssp.spid);
			creature = anvil;
		} else if (ssp.type == SectorSpawnPoint.STORAGE_CHEST)
		{
			StorageChest chest = new StorageChest();
			chest.create(ssp.loc, ssp.spid);
			creature = chest;
		}

		return creature;
	}

	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs)
	{
		return null; // no dungeons in camp
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs)
	{
		// The first tent uses flamingTentLoc so it sits exactly where finalBattleSpawn puts the
		// flame spawner; the last argument of each call is the z rotation.
		placeCampRelSecObj(gs, "tent", flamingTentLoc.x, flamingTentLoc.y, 255);
		placeCampRelSecObj(gs, "tent", -18, 0, 0);
		placeCampRelSecObj(gs, "tent", 18, -2, 200);
		placeCampRelSecObj(gs, "barrel", 15, 10, 0);
		placeCampRelSecObj(gs, "barrel", 16, 12, 0);
		placeCampRelSecObj(gs, "firewood", 13, 11, 50);

		KillSwitch.check();

		WorldVector3D tmpWV = new WorldVector3D();
		// The gate stone spawn point is built from scratch: sector centre, plus gatestoneLoc, plus
		// campCenter, then ground height. Its model column is placed at the same camp-relative
		// spot just after.
		tmpWV.wux = wuxOrg + World.SECTOR_SIZE / 2;
		tmpWV.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		tmpWV.add(gatestoneLoc);
		tmpWV.add(campCenter);
		tmpWV.h = getHeight(tmpWV.wux, tmpWV.wuy);
		SectorSpawnPoint spawnGateStone = new SectorSpawnPoint(tmpWV, SectorSpawnPoint.GATESTONE);
		addSpawnPoint(spawnGateStone);
		placeCampRelSecObj(gs, "gateStoneCol", gatestoneLoc.x, gatestoneLoc.y, 0);

		// mark the tiles around the sector center as rock

		int rockFeature = world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);
		// Covers a 9 by 9 tile block, from centre - 4 to centre + 4 inclusive, around the sector's
		// middle tile, not the shifted camp centre. fmap is indexed row by row as x + y *
		// SECTOR_TILE_SPAN.
		int gxStart = World.SECTOR_TILE_SPAN / 2 - 4;
		int gyStart = World.SECTOR_TILE_SPAN / 2 - 4;
		int gxEnd = World.SECTOR_TILE_SPAN / 2 + 4;
		int gyEnd = World.SECTOR_TILE_SPAN / 2 + 4;
		for (int x = gxStart; x <= gxEnd; x++)
		{
			for (int y = gyStart; y <= gyEnd; y++)
			{
				fGrid.fmap[x + y * World.SECTOR_TILE_SPAN] = rockFeature;
			}
		}

		// tmpWV still holds the gate stone position, so wux and wuy must be reset before adding
		// campCenter. Otherwise the gate stone offset would carry over into the marker.
		tmpWV.wux = wuxOrg + World.SECTOR_SIZE / 2;
		tmpWV.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		tmpWV.add(campCenter);
		tmpWV.h = getHeight(tmpWV.wux, tmpWV.wuy);
		// The marker spawn point spawns nothing in spawnCreature; its spawn id gives the map
		// feature below its sector and sequence ids.
		SectorSpawnPoint spawnCampMarker = new SectorSpawnPoint(tmpWV, SectorSpawnPoint.DUNGEON_MARKER);
		addSpawnPoint(spawnCampMarker);

		MappedTerrainFeature mapFeature = new MappedTerrainFeature(spawnCampMarker.spid.sux, spawnCampMarker.spid.suy,
				spawnCampMarker.spid.seqid, tmpWV.wux, tmpWV.wuy, MappedTerrainFeature.BASECAMP, 0, "BASE CAMP");
		mappedFeatures.add(mapFeature);
	}

	/**
	 * Places a model at (x, y) relative to campCenter. The floats are turned into world units with
	 * World.ftoi, the height is sampled at the final position, and the tiles under the object are
	 * marked as rock through setFeaturesForSecObj.
	 */
	protected void placeCampRelSecObj(GE3DEnvironment gs, String modelName, float x, float y, float zrot)
	{
		int rockFeature = world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);
		SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		secObj.pos.wux = wuxOrg + World.SECTOR_SIZE / 2 + World.ftoi(x);
		secObj.pos.wuy = wuyOrg + World.SECTOR_SIZE / 2 + World.ftoi(y);
		secObj.pos.add(campCenter);
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
		secObj.calcCenter();
		setFeaturesForSecObj(secObj, rockFeature);
		sectorObjects.add(secObj);
	}

	@Override
	protected void addSpawnPoints()
	{
		// Each block resets the scratch vector to the sector centre, adds a crew offset and
		// campCenter, and samples ground height. For example the campmaster is at (5, 5) + (0,
		// -20) = (5, -15) from the centre. Skipping the reset would stack offsets from earlier
		// blocks.
		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(new Vector3D(5, 5, 0));
		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		SectorSpawnPoint spawnCampmaster = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.CAMPMASTER);
		addSpawnPoint(spawnCampmaster);

		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(new Vector3D(-5, 5, 0));
		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		SectorSpawnPoint spawnProf = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.PROFESSOR);
		addSpawnPoint(spawnProf);

		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(new Vector3D(-10, -8, 0));
		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		SectorSpawnPoint spawnBoard = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.JOB_BOARD);
		addSpawnPoint(spawnBoard);

		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(new Vector3D(-16, -8, 0));
		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		SectorSpawnPoint spawnLibrary = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.RESEARCH_LIBRARY);
		addSpawnPoint(spawnLibrary);

		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(new Vector3D(6, -8, 0));
		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		SectorSpawnPoint spawnAnvil = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.ANVIL);
		addSpawnPoint(spawnAnvil);

		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(new Vector3D(12, -8, 0));
		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		SectorSpawnPoint spawnStorage = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.STORAGE_CHEST);
		addSpawnPoint(spawnStorage);

		// The generic creature spawn points are added after the fixed camp points.
		addStandardCreatureSpawnPoints();
	}
}
