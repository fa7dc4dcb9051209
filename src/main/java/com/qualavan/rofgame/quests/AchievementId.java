/*
 * Gives each kind of achievement its own int id, which quests pass to processAchievement and
 * compare with == against their counters. The fields are declared as -1 and are numbered by the
 * static block when the class initializes, in the order of that block, giving 50 ids from 0 to 49.
 */
package com.qualavan.rofgame.quests;

public class AchievementId {
	/**
	 * The -1 is only a placeholder, because the static block overwrites every field during class
	 * initialization, before other code can read it.
	 */
	public static int DEER_KILLED = -1;
	public static int FISH_CAUGHT = -1;
	
	public static int GOBLIN_KILLED = -1;
	public static int GOBLIN_ELITE_KILLED = -1;
	public static int DUNGEON_DISCOVERED = -1;
	public static int BELOW_20M = -1;
	public static int ABOVE_150M = -1;
	
	public static int FLOWER_PICKED = -1;
	
	public static int FISH_SOLD = -1;
	public static int DEER_SKIN_SOLD = -1;
	
	public static int JOURNAL_RECOVERED = -1;
	public static int TABLET_RECOVERED = -1;
	public static int ONYX_KEY_RECOVERED = -1;
	public static int BOOK_RECOVERED = -1;
	
	public static int GOVERNOR_DEFEATED = -1;
	
	public static int ADARO_KILLED = -1;
	public static int OGRE_KILLED = -1;
	public static int DIRE_WOLF_KILLED = -1;
	public static int ANCIENT_BONE_FOUND = -1;
	public static int SEXTANT_FOUND = -1;
	public static int ROYAL_SILK_FOUND = -1;
	
	public static int SHORT_FACED_BEAR_KILLED = -1;
	public static int MEGACERAS_KILLED = -1;
	
	public static int LEVEL_2_REACHED = -1;
	public static int LEVEL_4_REACHED = -1;
	
	public static int POTION_BREWED = -1;
	
	public static int HEADSHOT_60M = -1;
	public static int HEADSHOT_80M = -1;
	public static int HEADSHOT_100M = -1;	
	
	public static int CANNONBALL = -1;
	public static int DEATHWISH = -1;
	public static int POISONED = -1;
	
	public static int DRAGONS_BEARD_PICKED = -1;
	public static int GRIPHONS_PAW_PICKED = -1;
	public static int PHOENIX_FEATHER_PICKED = -1;
	public static int SNOW_MAIDEN_PICKED = -1;
	public static int MUSHROOM_PICKED = -1;
	public static int NIGHTSHADE_PICKED = -1;
	public static int BLADDERWORT_PICKED = -1;
	public static int DEATH_CUP_PICKED = -1;
	public static int MORNING_SUN_PICKED = -1;
	public static int BLOOD_THISTLE_PICKED = -1;
	
	public static int ELK_SKINNED = -1;
	
	public static int GATESTONE_ACTIVATED = -1;
	
	//exploration
	public static int MAP15_EXPLORED = -1;
	public static int MAP40_EXPLORED = -1;
	public static int MAP80_EXPLORED = -1;
	public static int SHADE_RESIDUE_FOUND = -1;
	public static int FREEDIVER = -1;
	public static int GLOWSTONES_FOUND = -1;
	
	static {
		// id++ hands out the current value and then increments, so DEER_KILLED gets 0, FISH_CAUGHT
		// 1, GOBLIN_KILLED 2, and so on down the list.
		int id = 0;
		
		DEER_KILLED = id++;
		FISH_CAUGHT = id++;
		
		GOBLIN_KILLED = id++;
		GOBLIN_ELITE_KILLED = id++;
		DUNGEON_DISCOVERED = id++;
		BELOW_20M = id++;
		ABOVE_150M = id++;
		
		FLOWER_PICKED = id++;
		
		FISH_SOLD = id++;
		DEER_SKIN_SOLD = id++;
		
		JOURNAL_RECOVERED = id++;
		TABLET_RECOVERED = id++;
		ONYX_KEY_RECOVERED = id++;
		BOOK_RECOVERED = id++;
		
		// The numbering follows these assignment lines, not the field declarations.
		// GOVERNOR_DEFEATED is 14 only because 14 assignments come before it, so adding or moving
		// a line here shifts every id after it.
		GOVERNOR_DEFEATED = id++;
		
		ADARO_KILLED = id++;
		OGRE_KILLED = id++;
		DIRE_WOLF_KILLED = id++;
		ANCIENT_BONE_FOUND = id++;
		SEXTANT_FOUND = id++;
		ROYAL_SILK_FOUND = id++;
		
		SHORT_FACED_BEAR_KILLED = id++;
		MEGACERAS_KILLED = id++;
		
		LEVEL_2_REACHED = id++;
		LEVEL_4_REACHED = id++;
		
		POTION_BREWED = id++;
		
		HEADSHOT_60M = id++;
		HEADSHOT_80M = id++;
		HEADSHOT_100M = id++;
		
		CANNONBALL = id++;
		DEATHWISH = id++;
		POISONED = id++;
		
		DRAGONS_BEARD_PICKED = id++;
		GRIPHONS_PAW_PICKED = id++;
		PHOENIX_FEATHER_PICKED = id++;
		SNOW_MAIDEN_PICKED = id++;
		MUSHROOM_PICKED = id++;
		NIGHTSHADE_PICKED = id++;
		BLADDERWORT_PICKED = id++;
		DEATH_CUP_PICKED = id++;
		MORNING_SUN_PICKED = id++;
		BLOOD_THISTLE_PICKED = id++;
		
		ELK_SKINNED = id++;
		GATESTONE_ACTIVATED = id++;
		
		// The exploration ids close the sequence: MAP15_EXPLORED is 44 and GLOWSTONES_FOUND, the
		// last one, is 49.
		MAP15_EXPLORED = id++;
		MAP40_EXPLORED = id++;
		MAP80_EXPLORED = id++;
		SHADE_RESIDUE_FOUND = id++;
		FREEDIVER = id++;
		GLOWSTONES_FOUND = id++;
	}
}
