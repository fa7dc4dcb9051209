/*
 * Builds an outdoor sector whose terrain, creatures and scattered objects are all chosen at
 * random. The constructor lays out the hills and ponds. spawnCreature then turns each spawn point
 * type into a creature. addSectorObjects scatters rocks or a statue and adds a gate stone spawn
 * point, and addSpawnPoints adds only the standard creature points. Terrain and object choices
 * draw from the inherited rand, so they depend on its state at each call.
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
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.BlackBear;
import com.qualavan.rofgame.ai.GoblinElite;
import com.qualavan.rofgame.ai.WhitetailDeer;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1OutOfBounds extends Sector {

	/**
	 * The pond type differs from basicHill only in its negative second value. bigHill spans
	 * SECTOR_TILE_SPAN tiles, and its second value is SECTOR_SIZE converted by World.itof and
	 * divided by 25.
	 */
	static HillType basicHill = new HillType((World.SECTOR_TILE_SPAN * 2) / 3, 4);
	static HillType pond = new HillType((World.SECTOR_TILE_SPAN * 2) / 3, -12);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE) / 25);

	public Z1OutOfBounds(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		// Terrain is added before level is set, and zone1Terrain does not read level.
		zone1Terrain();
		level = 1;
	}

	protected void zone1Terrain() {
		addTerrainFeature(basicHill, 20, 100);
		// About three times in four the sector gets pond features on top of the hills. Otherwise
		// it gets no ponds and a single bigHill on the centre tile.
		if (rand.nextFloat() * 100 < 75) {
			addTerrainFeature(pond, 10, 25);
		} else {
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bigHill));
		}
	}

	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		Creature creature = null;

		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			creature = new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.LAND) {
			// Results 0, 1, 5 and 6 give a GoblinElite, 2 a WhitetailDeer, and 3 and 4 a
			// BlackBear. Any other result leaves creature null.
			switch (SpawnUtil.getSurfaceSpawn()) {
			case 0:
				creature = new GoblinElite().create(ssp.loc, ssp.spid);
				break;
			case 1:
				creature = new GoblinElite().create(ssp.loc, ssp.spid);
				break;
			case 2:
				creature = new WhitetailDeer().create(ssp.loc, ssp.spid);
				break;
			case 3:
				creature = new BlackBear().create(ssp.loc, ssp.spid);
				break;
			case 4:
				creature = new BlackBear().create(ssp.loc, ssp.spid);
				break;
			case 5:
				creature = new GoblinElite().create(ssp.loc, ssp.spid);
				break;
			case 6:
				creature = new GoblinElite().create(ssp.loc, ssp.spid);
				break;
			}
		} else if (ssp.type == SectorSpawnPoint.FISH) {
			creature = SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FLOWER) {
			creature = SpawnUtil.getFlower(ssp);
		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			creature = new GateStone().create(ssp.loc, ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			// already handled above
		} else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			creature = new RubblePile().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			creature = new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}

		// Any type not matched above returns null.
		return creature;
	}

	protected void addSectorObjects(GE3DEnvironment gs) {
		for (int i = 0; i < 8; i++) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			// Each of the eight objects is a rock about nine times in ten and the outdoor statue
			// otherwise. The rock name ends with the remainder of the absolute random long divided
			// by 8.
			if (rand.nextFloat() > 0.1f) {
				secObj.model = AssetManager.getModel(gs, "rock" + (Math.abs(rand.nextLong()) % 8));
			} else {
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			}
			randomlyPlaceSecObj(secObj);
		}

		addStandardGateStoneSpawnPoint(gs);
	}

	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
	}

	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		// Returns null for every type and hole position.
		return null;
	}
}
