/*
 * Defines a level-13 sector with low hills, dead trees, 20 scattered rocks and a gate stone spawn
 * point, and no dungeon of its own. The constructor runs the base Sector constructor first, then
 * adds the hill feature and sets the level. Each spawn point's type picks the creature made for it
 * in spawnCreature. The sector's level is also passed on to the rubble piles and stone chests it
 * creates.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.Mesothelae;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4OutOfBounds extends Sector {
    static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN, -50f);
    static HillType bigDip = new HillType(World.SECTOR_TILE_SPAN/3, -20f);
    /**
     * The hill height is World.itof of the sector size divided by 200, so it scales with the
     * sector size rather than being a fixed number.
     */
    static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN/2, 
        World.itof(World.SECTOR_SIZE)/200);
    static HillType bigHill = new HillType(
        World.SECTOR_TILE_SPAN * 3 / 2, 25f);
    
    public Z4OutOfBounds(World world, int sux, int suy, int seed)
    {
        super(world, sux, suy, seed);
        
        zone4Terrain();
        // Set after the base constructor returns; spawnCreature passes this value as the level of
        // rubble piles and stone chests.
        level = 13;
    }

    protected void zone4Terrain()
    {
        // Adds the lowHill shape with the arguments 10 and 100f, the same terrain call the other
        // zone-4 sectors here make.
        addTerrainFeature(lowHill, 10, 100f);
    }

    @Override
    protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env)
    {
        Creature creature = null;
        
        if(ssp.type == SectorSpawnPoint.DUNGEON_MARKER)
        {
            creature = new DungeonMarker().create(
                ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
        }
        else if(ssp.type == SectorSpawnPoint.LAND)
        {
            // Results 0 and 1 give a Mesothelae, 2 gives a Megaceras and 3 to 6 give a
            // ShortFacedBear; any other result matches no case and leaves creature null.
            switch(SpawnUtil.getSurfaceSpawn())
            {
                case 0: creature = new Mesothelae().create(ssp.loc, ssp.spid);
                    break;
                case 1: creature = new Mesothelae().create(ssp.loc, ssp.spid);
                    break;
                case 2: creature = new Megaceras().create(ssp.loc, ssp.spid);
                    break;
                case 3: creature = new ShortFacedBear().create(ssp.loc, 
                    ssp.spid);
                    break;
                case 4: creature = new ShortFacedBear().create(ssp.loc, 
                    ssp.spid);
                    break;
                case 5: creature = new ShortFacedBear().create(ssp.loc, 
                    ssp.spid);
                    break;
                case 6: creature = new ShortFacedBear().create(ssp.loc, 
                    ssp.spid);
                    break;
            }
        }
        else if(ssp.type == SectorSpawnPoint.FISH)
        {
            creature = SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
        }
        else if(ssp.type == SectorSpawnPoint.FLOWER)
        {
            creature = SpawnUtil.getFlower(ssp);
        }
        else if(ssp.type == SectorSpawnPoint.GATESTONE)
        {
            creature = new GateStone().create(ssp.loc, ssp.spid, env);
        }
        else if(ssp.type == SectorSpawnPoint.DUNGEON_MARKER)
        {
            
        }
        else if(ssp.type == SectorSpawnPoint.RUBBLE_PILE)
        {
            creature = new RubblePile().create(ssp.loc, ssp.spid, env, level);
        }
        else if(ssp.type == SectorSpawnPoint.STONE_CHEST)
        {
            creature = new StoneChest().create(ssp.loc, ssp.spid, env, level);
        }
        
        // Stays null for any spawn point type that none of the branches above handles.
        return creature;
    }

    @Override
    protected void addSectorObjects(GE3DEnvironment gs)
    {
        for(int i = 0; i < 20; ++i)
        {
            // Checked once per object, inside the loop, so it is polled between each of the 20
            // placements.
            KillSwitch.check();
            StandardSectorObject secObj = new StandardSectorObject();
            // The model suffix is the remainder mod 8 of a random long made non-negative, e.g. a
            // draw of 13 loads "rock5".
            secObj.model = AssetManager.getModel(gs, "rock" 
                + (Math.abs(rand.nextLong()) % 8));
            randomlyPlaceSecObj(secObj);
        }
        
        // Placed after the rocks, so the gate stone spawn point is added once, whatever the loop
        // did.
        addStandardGateStoneSpawnPoint(gs);
    }

    @Override
    protected void addSpawnPoints()
    {
        addStandardCreatureSpawnPoints();
    }

    @Override
    protected SectorObject getTreeSecObj(GE3DEnvironment gs, 
            int featureWux, int featureWuy, float featureH)
    {
        String modelName = "deadTree";
        // The rotation comes from the feature's position, so the same spot always gets the same
        // angle: e.g. wux 10 plus wuy 5 gives 15 % 8 = 7, so rot = 245; a negative sum yields a
        // negative remainder and so a negative rot.
        int rot = 35 * ((featureWux + featureWuy) % 8);
        
        TreeSecObj secObj = new TreeSecObj();
        secObj.model = AssetManager.getModel(gs, modelName, rot);
        secObj.pos.wux = featureWux;
        secObj.pos.wuy = featureWuy;
        secObj.pos.h = featureH;
        secObj.calcCenter();
        return secObj;
    }

    @Override
    protected Dungeon createDungeon(int type, int holeX, int holeY, 
            GE3DEnvironment gs) {    
        // No dungeon is built here, whatever type and hole position are asked for.
        return null;
    }

}
