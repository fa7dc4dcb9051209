/*
 * Generates an outdoor sector with the same hill, pond, rock and gate stone setup as
 * Z2OutOfBounds, and adds both creature and treasure spawn points. Some land spawns depend on the
 * spawn point's height. createDungeon picks an aquatic, mountain cave or standard dungeon for a
 * hole, based on the dungeon type and the terrain height at the hole's centre. The constructor
 * lays terrain right after the superclass constructor, then sets level to 5.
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
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Elk;
import com.qualavan.rofgame.ai.GhostDeer;
import com.qualavan.rofgame.ai.GreyWolf;
import com.qualavan.rofgame.ai.MountainBear;
import com.qualavan.rofgame.ai.Ogre;
import com.qualavan.rofgame.ai.OgreMage;
import com.qualavan.rofgame.ai.WinterWolf;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2Standard extends Sector {
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, 4);
	static HillType pond = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, -12);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE) / 25);

	/**
	 * A scratch position that every createDungeon call overwrites with the hole's world
	 * coordinates and height.
	 */
	WorldVector3D createDungeon_wv = new WorldVector3D();

	public Z2Standard(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		zone2Terrain();
		level = 5;
	}

	private void zone2Terrain() {
		addTerrainFeature(basicHill, 20, 100);

		// Three times in four ponds are added; otherwise one big hill sits at the middle tile on
		// both axes.
		if (rand.nextFloat()*100 < 75) {
			addTerrainFeature(pond, 10, 25);
		} else {
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bigHill));
		}
	}

	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		Creature creature = null;
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			creature = new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.LAND) {
			switch (SpawnUtil.getSurfaceSpawn()) {
				case 0:
					creature = new Ogre().create(ssp.loc, ssp.spid);
					break;
				case 1:
					// Above World.MOUNTAIN_LEVEL this roll gives an ogre mage and lower down a
					// plain ogre, so mages appear only on high ground.
					creature = (ssp.loc.h > World.MOUNTAIN_LEVEL) ? (new OgreMage().create(ssp.loc, ssp.spid)) : (new Ogre().create(ssp.loc, ssp.spid));
					break;
				case 2:
					creature = new Elk().create(ssp.loc, ssp.spid);
					break;
				case 3:
					creature = new GreyWolf().create(ssp.loc, ssp.spid);
					break;
				case 4:
					creature = new MountainBear().create(ssp.loc, ssp.spid);
					break;
				case 5:
					creature = new WinterWolf().create(ssp.loc, ssp.spid);
					break;
				case 6:
					// Value 6 gives a ghost deer here; a roll outside 0 to 6 matches no case and
					// leaves creature null.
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
		} else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			creature = new RubblePile().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			creature = new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		return creature;
	}

	@Override
	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
		// Treasure spawn points, with argument 10, are added after the creature points.
		addStandardTreasureSpawnPoints(10);
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		// rocks, occasionally a statue
		for (int i = 0; i < 8; i++) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			// Roughly nine objects in ten are rocks named rock0 to rock7, taken from the absolute
			// value modulo 8; the remainder are statues.
			if (rand.nextFloat() > 0.1f)
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8);
			else
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			randomlyPlaceSecObj(secObj);
		}

		// always add a gatestone spawn point
		addStandardGateStoneSpawnPoint(gs);
	}

	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		// Converts the hole's tile indices to the world position of that tile's centre: origin
		// plus holeX whole tiles plus half a tile, so holeX = 3 lands 3.5 tiles from wuxOrg.
		createDungeon_wv.wux = wuxOrg + World.TILE_SIZE*holeX + World.TILE_SIZE/2;
		createDungeon_wv.wuy = wuyOrg + World.TILE_SIZE*holeY + World.TILE_SIZE/2;
		createDungeon_wv.h = getHeight(createDungeon_wv.wux, createDungeon_wv.wuy);

		// Flooded holes always get Z2Aquatic. Otherwise a height above MOUNTAIN_LEVEL - 10 gives
		// Z2MountainCave, so caves begin 10 below mountain level, and anything lower gets
		// Z2StandardDungeon. Each path draws exactly one nextLong as the new dungeon's seed.
		return (type == Dungeon.FLOODED) ? (new Z2Aquatic(this, rand.nextLong(), gs)) : ((createDungeon_wv.h > World.MOUNTAIN_LEVEL - 10) ? (new Z2MountainCave(this, rand.nextLong(), gs)) : (new Z2StandardDungeon(this, rand.nextLong(), gs)));
	}
}
