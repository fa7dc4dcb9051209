/*
 * Turns fixed weighted tables into random spawn choices for the surface, dungeons, water and
 * caves. A static initializer fills one Distribution per context with integer codes and relative
 * weights, then normalizes it. Each getter draws a float, asks the matching Distribution for a
 * code, and either returns that code or maps it through a switch to a concrete class whose create
 * call places the object at the spawn point. Surface and dungeon getters return bare codes, while
 * the fish, plant and trap getters build the object. Trap choice uses a generator seeded per spawn
 * point; every other draw uses Math.random and so differs per call.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.special.BaseFish;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.BloodThistleFlower;
import com.qualavan.rofgame.ai.special.DeathCupFlower;
import com.qualavan.rofgame.ai.special.DragonsBeardFlower;
import com.qualavan.rofgame.ai.special.DungeonFireTrap;
import com.qualavan.rofgame.ai.special.DungeonIceTrap;
import com.qualavan.rofgame.ai.special.DungeonLitTrap;
import com.qualavan.rofgame.ai.special.DungeonSpikeTrap;
import com.qualavan.rofgame.ai.special.DungeonTrap;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.FishRare;
import com.qualavan.rofgame.ai.special.FishURare1;
import com.qualavan.rofgame.ai.special.FishURare2;
import com.qualavan.rofgame.ai.special.FishURare3;
import com.qualavan.rofgame.ai.special.Flower;
import com.qualavan.rofgame.ai.special.GriphonsPawFlower;
import com.qualavan.rofgame.ai.special.MorningsunFlower;
import com.qualavan.rofgame.ai.special.MushroomSpawn;
import com.qualavan.rofgame.ai.special.NightshadeSpawn;
import com.qualavan.rofgame.ai.special.PhoenixFeatherFlower;
import com.qualavan.rofgame.ai.special.SaltStoneSpawn;
import com.qualavan.rofgame.ai.special.SnowMaidenFlower;
import com.qualavan.rofgame.ai.special.SulphurSpawn;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;

import java.util.Random;

/**
 * Every member is static, so the tables are built once when the class loads and are shared by all
 * callers.
 */
public class SpawnUtil
{
    /**
     * Codes returned by getSurfaceSpawn; nothing in this class maps them to creatures.
     */
    public final static int SUR_CMN_LOW = 0;
    public final static int SUR_CMN_HIGH = 1;
    public final static int SUR_DEER = 2;
    public final static int SUR_ANIM1 = 3;
    public final static int SUR_ANIM2 = 4;
    public final static int SUR_RARE = 5;
    public final static int SUR_URARE = 6;

    /**
     * Codes returned by getDungeonSpawn, again left for the caller to interpret.
     */
    public final static int DUN_CMN_LOW1 = 0;
    public final static int DUN_CMN_LOW2 = 1;
    public final static int DUN_CMN_HIGH = 2;
    public final static int DUN_RARE = 3;
    public final static int DUN_URARE = 4;

    /**
     * Fish codes; getFishSpawn maps each one to exactly one fish class.
     */
    public final static int FISH_CMN = 0;
    public final static int FISH_RARE = 1;
    public final static int FISH_URARE1 = 2;
    public final static int FISH_URARE2 = 3;
    public final static int FISH_URARE3 = 4;
    
    /**
     * Plant codes shared by the three height-band flower tables and the cave and dungeon plant
     * tables, so one code means the same plant in every table and every switch below.
     */
    public final static int PHOENIX_FEATHER = 0;
    public final static int DRAGONS_BEARD = 1;
    public final static int GRIPHONS_PAW = 2;
    public final static int MORNING_SUN = 3;
    public final static int BLOOD_THISTLE = 4;
    public final static int SNOW_MAIDEN = 5;
    public final static int DEATH_CUP = 6;
    public final static int SALTSTONE = 7;
    public final static int MUSHROOM = 8;
    public final static int SULPHUR = 9;
    public final static int NIGHTSHADE = 10;

    
    /**
     * Trap codes are compared only inside dungeonTrapDistrib and getDungeonTrap, so they only need
     * to be distinct from each other; 3 is not used.
     */
    public final static int FIRE_TRAP = 0;
    public final static int ICE_TRAP = 1;
    public final static int LIT_TRAP = 2;
    public final static int SPIKE_TRAP = 4;
    

    
    /**
     * surfaceDistrib is created by its field initializer, which runs before the static block
     * because it appears earlier, so the block can add buckets to it. The other tables are created
     * inside the block.
     */
    static Distribution surfaceDistrib = new Distribution();
    static Distribution dungeonDistrib;
    static Distribution fishDistrib;
    static Distribution flowerDistribMtn, flowerDistribHill, flowerDistribLow;
    static Distribution cavePlantDistrib;
    static Distribution dungeonPlantDistrib;
    static Distribution dungeonTrapDistrib;
    
    static
    {
        // Weights are relative: the surface table sums to 96.2, so deer carries 40 of 96.2 (about
        // 42%) and the ultra-rare bucket 0.2 of 96.2 (about 0.2%).
        surfaceDistrib.addBucket(SUR_CMN_LOW,  25.0f);
        surfaceDistrib.addBucket(SUR_CMN_HIGH, 25.0f);
        surfaceDistrib.addBucket(SUR_DEER,     40.0f);
        surfaceDistrib.addBucket(SUR_ANIM1,    5.0f);
        surfaceDistrib.addBucket(SUR_ANIM2,    5.0f);
        surfaceDistrib.addBucket(SUR_RARE,     1.0f);
        surfaceDistrib.addBucket(SUR_URARE,    0.2f);
        // Every table below follows the same order: add all buckets, then normalize once at the
        // end.
        surfaceDistrib.normalize();
        
        dungeonDistrib = new Distribution();
        // Dungeon weights sum to 101.2; the two low common codes together take 80 of that.
        dungeonDistrib.addBucket(DUN_CMN_LOW1, 40.0f);
        dungeonDistrib.addBucket(DUN_CMN_LOW2, 40.0f);
        dungeonDistrib.addBucket(DUN_CMN_HIGH, 20.0f);
        dungeonDistrib.addBucket(DUN_RARE,     1.0f);
        dungeonDistrib.addBucket(DUN_URARE,    0.2f);
        dungeonDistrib.normalize();
        
        fishDistrib = new Distribution();
        // Fish weights sum to 21251, so a common fish is about 94% of draws and FISH_URARE3 is 1
        // in 21251.
        fishDistrib.addBucket(FISH_CMN,     20000.0f);
        fishDistrib.addBucket(FISH_RARE,     1000.0f);
        fishDistrib.addBucket(FISH_URARE1,    200.0f);
        fishDistrib.addBucket(FISH_URARE2,     50.0f);
        fishDistrib.addBucket(FISH_URARE3,     1.0f);
        fishDistrib.normalize();
        
        flowerDistribMtn = new Distribution();
        // Mountain weights sum to 780, and snow maiden's 400 makes it just over half of all
        // mountain draws; NIGHTSHADE and SULPHUR appear in none of the three flower tables.
        flowerDistribMtn.addBucket(PHOENIX_FEATHER,  100.0f);
        flowerDistribMtn.addBucket(DRAGONS_BEARD,    100.0f);
        flowerDistribMtn.addBucket(GRIPHONS_PAW,     100.0f);
        flowerDistribMtn.addBucket(MORNING_SUN,      10.0f);
        flowerDistribMtn.addBucket(BLOOD_THISTLE,    50.0f);
        flowerDistribMtn.addBucket(SNOW_MAIDEN,      400.0f);
        flowerDistribMtn.addBucket(MUSHROOM,         10.0f);
        flowerDistribMtn.addBucket(SALTSTONE,        5.0f);
        flowerDistribMtn.addBucket(DEATH_CUP,        5.0f);
        flowerDistribMtn.normalize();

        flowerDistribHill = new Distribution();
        // Hill weights sum to 400; snow maiden falls to 40 here, a tenth of draws.
        flowerDistribHill.addBucket(PHOENIX_FEATHER,  100.0f);
        flowerDistribHill.addBucket(DRAGONS_BEARD,    100.0f);
        flowerDistribHill.addBucket(GRIPHONS_PAW,     100.0f);
        flowerDistribHill.addBucket(MORNING_SUN,      20.0f);
        flowerDistribHill.addBucket(BLOOD_THISTLE,    20.0f);
        flowerDistribHill.addBucket(SNOW_MAIDEN,      40.0f);
        flowerDistribHill.addBucket(MUSHROOM,         10.0f);
        flowerDistribHill.addBucket(SALTSTONE,        5.0f);
        flowerDistribHill.addBucket(DEATH_CUP,        5.0f);
        flowerDistribHill.normalize();

        flowerDistribLow = new Distribution();
        flowerDistribLow.addBucket(PHOENIX_FEATHER,  100.0f);
        flowerDistribLow.addBucket(DRAGONS_BEARD,    100.0f);
        flowerDistribLow.addBucket(GRIPHONS_PAW,     100.0f);
        flowerDistribLow.addBucket(MORNING_SUN,      20.0f);
        flowerDistribLow.addBucket(BLOOD_THISTLE,    20.0f);
        // Low weights sum to 366, so snow maiden drops to 1 in 366 below hill level.
        flowerDistribLow.addBucket(SNOW_MAIDEN,      1.0f);
        flowerDistribLow.addBucket(MUSHROOM,         10.0f);
        flowerDistribLow.addBucket(SALTSTONE,        5.0f);
        flowerDistribLow.addBucket(DEATH_CUP,        10.0f);
        flowerDistribLow.normalize();
        
        cavePlantDistrib = new Distribution();
        // Four equal weights give each cave plant a quarter of draws.
        cavePlantDistrib.addBucket(SALTSTONE,        100.0f);
        cavePlantDistrib.addBucket(SULPHUR,          100.0f);
        cavePlantDistrib.addBucket(MUSHROOM,         100.0f);
        cavePlantDistrib.addBucket(NIGHTSHADE,       100.0f);
        cavePlantDistrib.normalize();
        
        dungeonPlantDistrib = new Distribution();
        // Weights sum to 250: nightshade and saltstone 100 each, mushroom 50.
        dungeonPlantDistrib.addBucket(NIGHTSHADE,    100.0f);
        dungeonPlantDistrib.addBucket(MUSHROOM,      50.0f);
        dungeonPlantDistrib.addBucket(SALTSTONE,     100.0f);
        dungeonPlantDistrib.normalize();
        
        dungeonTrapDistrib = new Distribution();
        // Trap weights sum to 300, so fire and lit traps each take a third and ice and spike a
        // sixth.
        dungeonTrapDistrib.addBucket(FIRE_TRAP,        100.0f);
        dungeonTrapDistrib.addBucket(ICE_TRAP,         50.0f);
        dungeonTrapDistrib.addBucket(LIT_TRAP,         100.0f);
        dungeonTrapDistrib.addBucket(SPIKE_TRAP,         50.0f);
        dungeonTrapDistrib.normalize();
    }
    
    
    /**
     * Returns only the drawn code; Math.random's double in [0, 1) is narrowed to float for getId.
     */
    public static int getSurfaceSpawn()
    {
        return(surfaceDistrib.getId((float)Math.random()));
    }
    
    public static int getDungeonSpawn()
    {
        return(dungeonDistrib.getId((float)Math.random()));
    }
    
    /**
     * Draws a fish code and builds the matching fish at loc with spid.
     */
    public static BaseFish getFishSpawn(WorldVector3D loc, SpawnPointId spid)
    {
        int id = fishDistrib.getId((float) Math.random());

        switch (id)
        {
            case FISH_CMN:
                return(new FishCommon().create(loc, spid));
            case FISH_RARE:
                return(new FishRare().create(loc, spid));
            case FISH_URARE1:
                return(new FishURare1().create(loc, spid));
            case FISH_URARE2:
                return(new FishURare2().create(loc, spid));
            case FISH_URARE3:
                return(new FishURare3().create(loc, spid));
            default:
                // Reached only if getId returns a code outside the five fish buckets.
                return(null);
        }
    }
    
    /**
     * Picks a plant for a surface spawn point from its height, then builds it at the point's
     * location and id.
     */
    public static Creature getFlower(SectorSpawnPoint ssp)
    {
        // Points more than 2 units under water level always get a bladderwort, and no random draw
        // is made for them.
        if (ssp.loc.h < World.WATER_LEVEL - 2.0f)
            return(new BladderWortFlower().create(ssp.loc, ssp.spid));
        
        int flowerType;
        
        // Bands are tested from highest down with strict comparisons, so a height exactly equal to
        // a threshold falls into the lower band.
        if (ssp.loc.h > World.MOUNTAIN_LEVEL)
            flowerType = flowerDistribMtn.getId((float) Math.random());
        else if (ssp.loc.h > World.HILL_LEVEL)
            flowerType = flowerDistribHill.getId((float) Math.random());
        else
            flowerType = flowerDistribLow.getId((float) Math.random());

        Flower flower;
        
        switch (flowerType)
        {
            case PHOENIX_FEATHER:
                flower = new PhoenixFeatherFlower();
                break;
            case DRAGONS_BEARD:
                flower = new DragonsBeardFlower();
                break;
            case GRIPHONS_PAW:
                flower = new GriphonsPawFlower();
                break;
            case MORNING_SUN:
                flower = new MorningsunFlower();
                break;
            case BLOOD_THISTLE:
                flower = new BloodThistleFlower();
                break;
            case SNOW_MAIDEN:
                flower = new SnowMaidenFlower();
                break;
            case DEATH_CUP:
                flower = new DeathCupFlower();
                break;
            case SALTSTONE:
                flower = new SaltStoneSpawn();
                break;
            case MUSHROOM:
                flower = new MushroomSpawn();
                break;
            // Any code without a case here yields null instead of a flower.
            default:
                return(null);
        }
        
        return(flower.create(ssp.loc, ssp.spid));
    }
    
    /**
     * Draws from the four-plant cave table and builds the plant at the dungeon spawn point's
     * center.
     */
    public static Creature getCavePlant(DungeonSpawnPoint dsp)
    {
        int plantType = cavePlantDistrib.getId((float) Math.random());

        Flower flower;
        
        switch (plantType)
        {
            case SALTSTONE:
                flower = new SaltStoneSpawn();
                break;
            case SULPHUR:
                flower = new SulphurSpawn();
                break;
            case MUSHROOM:
                flower = new MushroomSpawn();
                break;
            case NIGHTSHADE:
                flower = new NightshadeSpawn();
                break;
            default:
                return(null);
        }
        
        return(flower.create(dsp.center, dsp.spid));
    }
    
    /**
     * Only nightshade and mushroom have cases; a draw of any other code in the table leaves flower
     * null, and that null is returned.
     */
    public static Creature getDungeonPlant(DungeonSpawnPoint dsp)
    {
        Flower flower = null;
        
        int plantType = dungeonPlantDistrib.getId((float) Math.random());

        switch (plantType)
        {
            case NIGHTSHADE:
                flower = new NightshadeSpawn();
                break;
            case MUSHROOM:
                flower = new MushroomSpawn();
                break;
        }
        
        // The guard skips create when no case matched, so callers must handle a null result.
        if (flower != null)
            flower = flower.create(dsp.center, dsp.spid);

        return(flower);
    }
    
    /**
     * Reuses cavePlantDistrib but builds only saltstone or sulphur; a mushroom or nightshade draw,
     * half of all draws at equal weights, returns null.
     */
    public static Creature getIceCavePlant(DungeonSpawnPoint dsp)
    {
        Flower flower = null;
        
        int type = cavePlantDistrib.getId((float) Math.random());

        switch (type)
        {
            case SALTSTONE:
                flower = new SaltStoneSpawn();
                break;
            case SULPHUR:
                flower = new SulphurSpawn();
                break;
        }
        
        if (flower != null)
            flower = flower.create(dsp.center, dsp.spid);
        
        return(flower);
    }
    
    /**
     * Adds fish straight to env instead of returning them, and does so on only some calls.
     */
    public static void spawnDungeonFish(DungeonSpawnPoint sp, GameEnvironment env)
    {
        WorldVector3D fishLoc = new WorldVector3D();
        
        // When the roll is 50 or more, nothing is spawned at this point.
        if (ROFUtil.getRandPct() < 50.0f)
        {
            fishLoc.setTo(sp.center);
            // Both fish are placed 1 unit above the spawn point's center height.
            fishLoc.h += 1.0f;
            // Both fish share fishLoc, and each gets a new SpawnPointId rather than sp.spid.
            for (int fishIdx = 0; fishIdx < 2; fishIdx++)
                env.addObject(new FishCommon().create(fishLoc, new SpawnPointId()));
        }
    }
    
    /**
     * Chooses a trap type deterministically from the spawn point's sector coordinates and builds
     * it with the given level and environment.
     */
    public static Creature getDungeonTrap(DungeonSpawnPoint dsp, int level, GameEnvironment spawnEnv)
    {
        // Seeded by sector so the same spawn point always yields the same trap type
        int seed = dsp.spid.sux + dsp.spid.suy * 1000;
        // For sux 3 and suy 7 the seed is 3 + 7 * 1000 = 7003, and a fresh Random is made each
        // call, so its first nextFloat is the same every time for that seed.
        Random rand = new Random(seed);
        
        // Only one float is drawn, so the chosen type depends on the seed alone.
        int trapType = dungeonTrapDistrib.getId(rand.nextFloat());

        DungeonTrap trap;
        
        switch (trapType)
        {
            case FIRE_TRAP:
                trap = new DungeonFireTrap();
                break;
            case ICE_TRAP:
                trap = new DungeonIceTrap();
                break;
            case LIT_TRAP:
                trap = new DungeonLitTrap();
                break;
            case SPIKE_TRAP:
                trap = new DungeonSpikeTrap();
                break;
            default:
                return(null);
        }
        
        // Unlike the plant and fish builders, trap create also receives level and spawnEnv.
        return(trap.create(dsp.center, dsp.spid, level, spawnEnv));
    }
}
