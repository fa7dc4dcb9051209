/*
 * Defines a level-11 sector shaped around a forced flooded dungeon near its middle tile.
 * fixedHeightTerrainMods first raises a disc of terrain and then digs a smaller basin inside it,
 * with both sloped along one axis. A boat is placed at an offset from the sector middle, and four
 * fish spawn points are placed at that same offset. spawnCreature only makes fish and dungeon
 * markers, and createDungeon turns the FLOODED type into a Z4Aquatic dungeon.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.FishCommon;

public class Z4Shipyard extends Sector {
    /**
     * An all-zero offset that is added to both the boat position and the fish spawn position, so
     * changing it shifts both together.
     */
    static public Vector3D center = new Vector3D(0f, 0f, 0f);

    /**
     * Used for both the boat and the fish spawn location; x and y are offsets from the sector
     * middle and z is added to the ground height.
     */
    static public Vector3D boatLoc = new Vector3D(
    15f, -20f, 1f);

    static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN, -50f);
    static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN/3, 
        World.itof(World.SECTOR_SIZE)/200);

    /**
     * One reused vector that is passed to every fish SectorSpawnPoint made in addSpawnPoints.
     */
    WorldVector3D asp_crewv = new WorldVector3D();
    
    public Z4Shipyard(World world, int sux, int suy, int seed)
    {
        super(world, sux, suy, seed);

        zone4Terrain();
        level = 11;
        forceDungeon = true;
        // The forced dungeon sits at the middle tile in x and one tile below the middle in y, and
        // its FLOODED type is what createDungeon maps to Z4Aquatic.
        forcedDungeonX = World.SECTOR_TILE_SPAN/2;
        forcedDungeonY = World.SECTOR_TILE_SPAN/2 - 1;
        forcedDungeonType = Dungeon.FLOODED;
    }
    
    protected void zone4Terrain()
    {
        addTerrainFeature(lowHill, 10, 100f);
    }
    
    @Override
    protected void fixedHeightTerrainMods()
    {
        // For example, if the span were 64, then c = 32.5, tunnelRing1 = 22 and tunnelRing2 = 20,
        // so the dug disc is two tiles narrower in radius than the raised one.
        float c = (float)(World.SECTOR_TILE_SPAN+1) / 2f; // CENTER
        float tunnelRing1 = ((float)World.SECTOR_TILE_SPAN/2f) - 10f;
        float tunnelRing2 = ((float)World.SECTOR_TILE_SPAN/2f) - 12f;

        // Raise the area inside ring 1, sloped along x
        for(int x = 0; x < (World.SECTOR_TILE_SPAN + 1); ++x)
        {
            for(int y = 0; y < (World.SECTOR_TILE_SPAN + 1); ++y)
            {
                float dx = c - x;
                float dy = c - y;
                float d = (float)Math.sqrt(dx*dx + dy*dy);
                // s ramps linearly along x: at x = c - tunnelRing2 it is
                // (2*tunnelRing2)/(2*tunnelRing2) subtracted from 1, i.e. 0, and at x = c +
                // tunnelRing2 it is 1; the clamp below holds it in 0..1 beyond those points.
                float s = 1f - ((c + tunnelRing2 - x)/(tunnelRing2*2f));
                
                if(s > 1f)
                    s = 1f;
                if(s < 0f)
                    s = 0f;
                
                if(d < tunnelRing1)
                {
                    // The loop's x and y are swapped, and x is mirrored against gridWidth before
                    // the row-major index is formed, so the slope along x lands on the other axis
                    // of the height map.
                    int tx = y;
                    int ty = (tGrid.gridWidth) - x;
                    tGrid.hmap[tx + (ty * tGrid.gridWidth)]
                        = 30f*s;
                }
            }
        }
        
        // Dig inside ring 2
        for(int x = 0; x < (World.SECTOR_TILE_SPAN + 1); ++x)
        {
            for(int y = 0; y < (World.SECTOR_TILE_SPAN + 1); ++y)
            {
                float dx = c - x;
                float dy = c - y;
                float d = (float)Math.sqrt(dx*dx + dy*dy);
                float s = 1f - ((c + tunnelRing2 - x)/(tunnelRing2*2f));
                
                if(s > 1f)
                    s = 1f;
                if(s < 0f)
                    s = 0f;
                
                if(d < tunnelRing2)
                {
                    int tx = y;
                    int ty = (tGrid.gridWidth) - x;
                    // The basin is 0 deep on the low-x side and reaches -50 on the high-x side,
                    // following s.
                    tGrid.hmap[tx + (ty * tGrid.gridWidth)]
                        = -50f*s;
                }
            }
        }
    }

    @Override
    protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
    {
        // Every other spawn point type gets null, so nothing but fish and the dungeon marker ever
        // appears here.
        return (ssp.type == SectorSpawnPoint.FISH) ?
              new FishCommon().create(ssp.loc, ssp.spid)
            : (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) ?
              new DungeonMarker().create(ssp.loc, getDungeonName(),
                getDungeonLevel(), ssp.spid, env)
            : null;
    }

    @Override
    protected void addSectorObjects(GE3DEnvironment gs)
    {
        // The boat gets zero rotation and uses boatLoc's z as its height above the ground.
        placeRelSecObj(gs, "boat", boatLoc.x, boatLoc.y, boatLoc.z, 0f);
    }

    protected void placeRelSecObj(GE3DEnvironment gs, String modelName, float x,
            float y, float z, float zrot)
    {
        // A rock feature handle is created for each call and then applied to the placed object by
        // setFeaturesForSecObj.
        int rockFeature = world.createFeature(
            World.ROCK, (byte)0, (byte)0, (byte)0);
        SectorObject secObj = new StandardSectorObject(zrot);
        secObj.model = AssetManager.getModel(gs, modelName);
        // The position is the sector origin plus half the sector size, plus the offset converted
        // with World.ftoi, so x and y are measured from the sector middle.
        secObj.pos.wux = wuxOrg + (World.SECTOR_SIZE / 2) + World.ftoi(x);
        secObj.pos.wuy = wuyOrg + (World.SECTOR_SIZE / 2) + World.ftoi(y);
        secObj.pos.add(center);
        // The ground height at the final position, plus z, so the object rests z above the terrain
        // there.
        secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy) + z;
        secObj.calcCenter();
        setFeaturesForSecObj(secObj, rockFeature);
        sectorObjects.add(secObj);
    }

    @Override
    protected void addSpawnPoints()
    {
        // Starts at the sector middle, then adds boatLoc and center, so the fish spawn points
        // match the boat's position.
        asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
        asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);
        asp_crewv.add(boatLoc);
        asp_crewv.add(center);
        // The ground height at that point, plus 0.2, so the spawn is set just above the terrain.
        asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy) + 0.2f;
        SectorSpawnPoint spawnFish = new SectorSpawnPoint(asp_crewv,
            SectorSpawnPoint.FISH);
        addSpawnPoint(spawnFish);
        
        // More fish!
        for(int i = 0; i < 3; ++i)
        {
            SectorSpawnPoint spawnFish1 = new SectorSpawnPoint(
                asp_crewv,
                SectorSpawnPoint.FISH);
            addSpawnPoint(spawnFish1);
        }        
    }

    @Override
    protected Dungeon createDungeon(int type, int holeX, int holeY, 
            GE3DEnvironment gs) {    
        // Only the FLOODED type yields a dungeon, seeded from the sector's rand; any other type
        // yields null.
        return (type == Dungeon.FLOODED) ? 
            new Z4Aquatic(this, rand.nextLong(), gs)
            : null;
    }
}
