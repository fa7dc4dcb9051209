/*
 * Lays out a surface sector around a single dire wolf. The constructor shapes the terrain with
 * hills and either pond features or one large hill. addSpawnPoints puts one land spawn at the
 * middle of the centre tile, and spawnCreature fills it with the wolf only while the slay quest is
 * held and unfinished. addSectorObjects places a ribcage model near the centre and marks the
 * centre tile as rock, and createDungeon returns null for every type.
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
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.DireWolf;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.SlayDireWolf;

public class Z2DireWolfLair extends Sector {
	/**
	 * Shared by every instance and added to each position set by placeRelSecObj; while it stays at
	 * zero it shifts nothing.
	 */
	public static Vector3D center = new Vector3D(0, 0, 0);

	public Z2DireWolfLair(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		zone2Terrain();
		level = 5;
	}


	static HillType basicHill = new HillType((World.SECTOR_TILE_SPAN * 2)/ 3, 4.0f);
	static HillType pond = new HillType((World.SECTOR_TILE_SPAN * 2)/ 3, -12.0f);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE)/25.0f);
	
	private void zone2Terrain() {
		addTerrainFeature(basicHill, 20, 100.0f);
		// About 75% of sectors get pond features; the rest get one bigHill at the centre tile
		// instead.
		if (rand.nextFloat() * 100.0f < 75.0f) {
			addTerrainFeature(pond, 10, 25.0f);
		} else {
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN/2, World.SECTOR_TILE_SPAN/2, bigHill));
		}
	}
	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		return null;
	}

	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		Creature creature = null;
		if (ssp.type == SectorSpawnPoint.LAND) {
			// Dire Wolf if player has Quest
			if ((env.getWorldState(QuestWorldStateId.SLAY_DIRE_WOLF_COMPLETE) == null)
				&& env.getPlayer().hasQuest(new SlayDireWolf())) {
					creature = new DireWolf().create(ssp.loc, ssp.spid);
			}
		} else if (ssp.type == SectorSpawnPoint.FISH) {
			creature = SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FLOWER) { 
			creature = SpawnUtil.getFlower(ssp);
		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			creature = new GateStone().create(ssp.loc, ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			// ignore
		} else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			creature = new RubblePile().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			creature = new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		return creature;
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		placeRelSecObj(gs, "ribcage", 10.0f, 10.0f, 0.0f);

		int rockFeature = world.createFeature(World.ROCK, (byte)0, (byte)0, (byte)0);
		WorldVector3D spawnPos = new WorldVector3D();
		// Half a sector plus half a tile from the origin is the middle of the centre tile, the
		// same point addSpawnPoints uses for the wolf.
		spawnPos.wux = wuxOrg + World.SECTOR_SIZE/2 + World.TILE_SIZE/2;
		spawnPos.wuy = wuyOrg + World.SECTOR_SIZE/2 + World.TILE_SIZE/2;
		spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);
		int tx = World.wuToTu(spawnPos.wux)-guxOrg;
		int ty = World.wuToTu(spawnPos.wuy)-guyOrg;
		// tx and ty are tile offsets from the grid origin and fmap is row-major, so tile (5, 3)
		// lands at index 5 + 3 * SECTOR_TILE_SPAN.
		fGrid.fmap[tx + ty*World.SECTOR_TILE_SPAN] = rockFeature;
}

	@Override
	protected void addSpawnPoints() {
		WorldVector3D spawnPos = new WorldVector3D();
		spawnPos.wux = wuxOrg + World.SECTOR_SIZE/2 + World.TILE_SIZE/2;
		spawnPos.wuy = wuyOrg + World.SECTOR_SIZE/2 + World.TILE_SIZE/2;
		spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);
		SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.LAND);
		addSpawnPoint(spawn);
	}
	
	
	
	protected void placeRelSecObj(GE3DEnvironment gs, String modelName, float x, float y, float zrot) {
		int rockFeature = world.createFeature(World.ROCK, (byte)0, (byte)0, (byte)0);
		SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		// x and y are offsets from the sector centre, converted to world units by ftoi.
		secObj.pos.wux = wuxOrg + World.SECTOR_SIZE/2 + World.ftoi(x);
		secObj.pos.wuy = wuyOrg + World.SECTOR_SIZE/2 + World.ftoi(y);
		secObj.pos.add(center);
		// The model is sunk 2.0 below the terrain height at its spot, and calcCenter runs only
		// after the position is final.
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy) - 2.0f;
		secObj.calcCenter();					
		setFeaturesForSecObj(secObj, rockFeature);
		sectorObjects.add(secObj);			
	}

	

}
