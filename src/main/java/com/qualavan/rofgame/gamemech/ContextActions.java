/*
 * Integer codes for context actions, numbered 0 to 11 with NONE as 0; they are plain static ints,
 * so callers compare them with == rather than switch.
 */
package com.qualavan.rofgame.gamemech;

public class ContextActions 
{	
	public static int NONE             = 0;
	public static int ITEMS_AVAILABLE  = 1;
	public static int ITEMS_TAKEN      = 2;
	public static int DUNGEON_NAME     = 3;
	public static int NPC_TALK		   = 4;
	public static int GATESTONE_COLD   = 5;
	public static int GATESTONE_ACTIVE = 6;
	public static int WORK			   = 7;
	public static int STORE			   = 8;
	public static int DISARM_TRAP	   = 9;
	public static int MINING		   = 10;
	public static int RESEARCH		   = 11;
}
