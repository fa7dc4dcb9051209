/*
 * Builds a randomly generated outdoor sector of level 1. The constructor lays out hills and ponds.
 * spawnCreature maps spawn point types to creatures. addSectorObjects scatters eight rocks or
 * statues plus a gate stone spawn point, and addSpawnPoints adds creature and treasure points.
 * createDungeon draws from the sector's rand to decide whether a dungeon exists and which kind, so
 * dungeon choice and seeds depend on how much of rand was used before.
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
import com.qualavan.rofgame.ai.GhostDeer;
import com.qualavan.rofgame.ai.GoblinElite;
import com.qualavan.rofgame.ai.WhitetailDeer;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1Standard extends Sector {

	/**
	 * pond differs from basicHill only in its negative second value. bigHill covers
	 * SECTOR_TILE_SPAN tiles, with SECTOR_SIZE / 25 after World.itof as its second value.
	 */
	static HillType	basicHill	= new HillType((World.SECTOR_TILE_SPAN * 2) / 3, 4);
	static HillType	pond		= new HillType((World.SECTOR_TILE_SPAN * 2) / 3, -12);
	static HillType	bigHill		= new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE) / 25);

	public Z1Standard(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		zone1Terrain();
		level = 1;
	}

	protected void zone1Terrain() {
		addTerrainFeature(basicHill, 20, 100);
		// Three times in four, pond features are added. Otherwise there are no ponds and one
		// bigHill sits on the centre tile.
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
			// Results 0, 1 and 5 give a GoblinElite, 2 a WhitetailDeer, 3 and 4 a BlackBear, and 6
			// a GhostDeer. Other results leave creature null.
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
					creature = new GhostDeer().create(ssp.loc, ssp.spid);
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

		return creature;
	}

	protected void addSectorObjects(GE3DEnvironment gs) {
		for (int i = 0; i < 8; i++) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			// The model is a rock about nine times in ten, named from the remainder of the
			// absolute random long by 8, and the statue otherwise.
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
		// Treasure points are added after the creature points, with 10 as the argument.
		addStandardTreasureSpawnPoints(10);
	}

	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		Dungeon dungeon;
		// About one call in four returns null before the type is looked at, even for FLOODED.
		// Otherwise each dungeon gets a fresh rand.nextLong().
		if (rand.nextFloat() < .25f) {
			return null;
		} else if (type == Dungeon.FLOODED) {
			dungeon = new Z1Aquatic(this, rand.nextLong(), gs);
		} else {
			// Only sectors with sux of -3 or -2 and positive suy get a cave. For example, sux -2
			// with suy 1 gives Z1CaveDungeon, while suy 0 gives Z1StandardDungeon.
			if (((sux == -3) || (sux == -2)) && (suy > 0)) {
				dungeon = new Z1CaveDungeon(this, rand.nextLong(), gs);
			} else {
				dungeon = new Z1StandardDungeon(this, rand.nextLong(), gs);
			}
		}
		return dungeon;
	}
}
