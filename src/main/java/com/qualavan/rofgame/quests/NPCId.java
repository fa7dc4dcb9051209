/*
 * Integer ids for the places quests are handed in. NA (-1) means there is no such place, as intel
 * entries use.
 */
package com.qualavan.rofgame.quests;

public class NPCId
{
  // general quest npcs
  public static int NA = -1;
  public static int JOB_BOARD = 0;
  public static int CAMPMASTER = 1;
  public static int PROFESSOR = 2;
  public static int ANVIL = 3;
  public static int STORAGE_CHEST = 4; 
}
