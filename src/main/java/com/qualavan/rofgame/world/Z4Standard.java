/*
 * Defines a level-13 sector with low hills, dead trees, and 20 objects that are mostly rocks with
 * the odd ribcage. Spawn points come from the standard creature set, ten treasure points and one
 * ZONE_SPECIAL point at the sector middle. spawnCreature maps each point type to a creature:
 * flower points sometimes give hot ore, rubble points alternate between rubble and mining stones,
 * and the special point gives a DustDevil. createDungeon builds a Z4StandardDungeon for every type
 * except FLOODED.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.DustDevil;
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.Mesothelae;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.HotOreSpawn;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4Standard extends Sector {
    static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN, -50f);
    static HillType bigDip = new HillType(World.SECTOR_TILE_SPAN/3, -20f);
    static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN/2, 
        World.itof(World.SECTOR_SIZE)/200);
    static HillType bigHill = new HillType(
        World.SECTOR_TILE_SPAN * 3 / 2, 25f);

    /**
     * Holds the middle-of-sector location for the single ZONE_SPECIAL spawn point.
     */
    WorldVector3D asp_crewv = new WorldVector3D();
    
    public Z4Standard(World world, int sux, int suy, int seed)
    {
        super(world, sux, suy, seed);
        
        zone4Terrain();
        // Set after the base constructor; it is passed as the level of rubble piles, mining stones
        // and stone chests.
        level = 13;
    }

    protected void zone4Terrain()
    {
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
            // ShortFacedBear; any other result leaves creature null.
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
            // Drawn from Math.random rather than the sector's rand: a draw above 0.2 (about four
            // in five) gives a flower, and otherwise gives hot ore.
            creature = (Math.random() > 0.2f) ? SpawnUtil.getFlower(ssp)
                : new HotOreSpawn().create(ssp.loc, ssp.spid);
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
            // The spawn id's seqid parity picks the object, e.g. seqid 4 gives a RubblePile and
            // seqid 7 a MiningStone; a negative odd seqid leaves remainder -1, so it also counts
            // as odd.
            boolean isEven = (ssp.spid.seqid % 2 == 0) ? true : false;
            
            creature = isEven ? new RubblePile().create(ssp.loc, ssp.spid, 
                env, level) 
                : new MiningStone().create(ssp.loc, ssp.spid, env, level);
        }
        else if(ssp.type == SectorSpawnPoint.STONE_CHEST)
        {
            creature = new StoneChest().create(ssp.loc, ssp.spid, 
                env, level);
        }
        else if(ssp.type == SectorSpawnPoint.STONE_CHEST)
        {
            creature = new StoneChest().create(ssp.loc, ssp.spid, 
                env, level);
        }
        else if(ssp.type == SectorSpawnPoint.ZONE_SPECIAL)
        {
            // This type is only produced by the point made at the sector middle in addSpawnPoints.
            creature = new DustDevil().create(ssp.loc, ssp.spid);
        }
        
        // Stays null for any type that no branch handles, or for an unmatched surface spawn
        // result.
        return creature;
    }

    @Override
    protected void addSectorObjects(GE3DEnvironment gs)
    {
        for(int i = 0; i < 20; ++i)
        {
            KillSwitch.check();
            StandardSectorObject secObj = new StandardSectorObject();
            
            // About nine draws in ten give one of the rock models; the rest give a ribcage. A
            // ribcage uses no second random draw, so the number of draws per loop varies.
            if(rand.nextFloat() > 0.1f)
                secObj.model = AssetManager.getModel(gs, "rock" 
                    + (Math.abs(rand.nextLong()) % 8));
            else
                secObj.model = AssetManager.getModel(gs, "ribcage");
                
            randomlyPlaceSecObj(secObj);
        }
        
        addStandardGateStoneSpawnPoint(gs);
    }

    @Override
    protected void addSpawnPoints()
    {
        addStandardCreatureSpawnPoints();
        // Adds 10 treasure spawn points on top of the standard creature points.
        addStandardTreasureSpawnPoints(10);
        
        asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
        asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);
        // The spawn rests right at ground height, with no offset, at the exact middle of the
        // sector.
        asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
    
        SectorSpawnPoint spawnProf = new SectorSpawnPoint(asp_crewv,
            SectorSpawnPoint.ZONE_SPECIAL);
        addSpawnPoint(spawnProf);
    }

    @Override
    protected SectorObject getTreeSecObj(GE3DEnvironment gs, 
            int featureWux, int featureWuy, float featureH)
    {
        String modelName = "deadTree";
        // For example, wux 10 plus wuy 5 gives 15 % 8 = 7, so rot = 245; a negative sum gives a
        // negative remainder and so a negative rotation.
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
        // This is the opposite of Z4Shipyard: FLOODED gives null here, and every other type gives
        // a Z4StandardDungeon seeded from the sector's rand.
        return (type == Dungeon.FLOODED) ? null
            : new Z4StandardDungeon(this, rand.nextLong(), gs);
    }
}
