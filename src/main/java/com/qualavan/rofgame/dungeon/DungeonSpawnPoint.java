package com.qualavan.rofgame.dungeon;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.SpawnPointId;

/**
 * Marks a spot where something is spawned in a dungeon. type holds one of the constants below,
 * while spid and center give the spawn point's id and position.
 */
public class DungeonSpawnPoint {

    public static int CREATURE = 0;
    public static int RUBBLE_PILE = 1;
    public static int BOSS = 2;
    public static int BOSS_TREASURE = 3;
    public static int BONE_PILE = 4;
    public static int FISH = 5;
    public static int PLANT = 6;
    public static int TRAP = 7;
    public static int BOSS_DOOR = 8;
    public static int MINING_STONE = 9;

    public int type;
    public SpawnPointId spid = new SpawnPointId();
    public WorldVector3D center = new WorldVector3D();
    
}
