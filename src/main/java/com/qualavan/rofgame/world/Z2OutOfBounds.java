/*
 * Generates an outdoor sector with hills and either ponds or one large central hill. It fills the
 * sector with ogres, wolves, elk and bears, plus fish, flowers and loot, and scatters rocks and a
 * gate stone spawn point. The constructor adds terrain right after the superclass constructor,
 * then sets level to 5. createDungeon always returns null, so this sector yields no dungeon
 * through it.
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

public class Z2OutOfBounds extends Sector {
	/**
	 * Shared terrain shapes are built once per class: basicHill and pond span two thirds of a
	 * sector's tile span and bigHill the full span, each with its own second argument.
	 */
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, 4);
	static HillType pond = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, -12);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE) / 25);

	WorldVector3D createDungeon_wv = new WorldVector3D();

	public Z2OutOfBounds(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		zone2Terrain();
		level = 5;
	}

	private void zone2Terrain() {
		addTerrainFeature(basicHill, 20, 100);

		// Three times in four the sector gets pond features; otherwise it gets a single big hill
		// at the middle tile, SECTOR_TILE_SPAN / 2 on both axes.
		if (rand.nextFloat()*100 < 75) {
			addTerrainFeature(pond, 10, 25);
		} else {
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bigHill));
		}
	}

	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		Creature creature = null;
		// Each spawn point type maps to one spawn, and types not listed leave creature null, which
		// is what gets returned.
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			creature = new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.LAND) {
			// Values 5 and 6 both give a winter wolf; a value outside 0 to 6 matches no case and
			// leaves creature null.
			switch (SpawnUtil.getSurfaceSpawn()) {
				case 0:
					creature = new Ogre().create(ssp.loc, ssp.spid);
					break;
				case 1:
					creature = new OgreMage().create(ssp.loc, ssp.spid);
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
					creature = new WinterWolf().create(ssp.loc, ssp.spid);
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
		// Only creature spawn points are added; unlike Z2Standard, this sector gets no treasure
		// spawn points.
		addStandardCreatureSpawnPoints();
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		// rocks, occasionally a statue
		for (int i = 0; i < 8; i++) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			// About one object in ten is the statue. The rest pick rock0 to rock7 because % binds
			// tighter than +, so an absolute value of 13 gives 13 % 8 = 5 and the model rock5.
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
		// No dungeon is created, whatever the type or hole position.
		return null;
	}
}
