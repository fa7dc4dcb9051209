/*
 * Pairs a world location with a spawn category code from the constants below, plus a SpawnPointId
 * that the constructor leaves null.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;

public class SectorSpawnPoint {
  
  static public int FISH = 0;
  static public int AQUATIC = 1;
  static public int LAND = 2;
  static public int FLOWER = 3;
  static public int CAMPMASTER = 4;
  static public int GATESTONE = 5;
  static public int DUNGEON_MARKER = 6;
  static public int PROFESSOR = 7;
  static public int JOB_BOARD = 8;
  static public int STONE_CHEST = 9;
  static public int ANVIL =  10;
  static public int RUBBLE_PILE = 11;
  static public int STORAGE_CHEST = 12;
  static public int RESEARCH_LIBRARY = 13;
  static public int ZONE_SPECIAL = 14;
  
  
  public WorldVector3D loc = new WorldVector3D();
  
  public int type;
  public SpawnPointId spid;


  /**
   * loc is this object's own instance, filled by setTo, so the caller's reference is not kept;
   * type is not checked against the constants.
   */
  public SectorSpawnPoint(WorldVector3D initLoc, int type) {
    this.loc.setTo(initLoc);
    this.type = type;
  }


}
