/*
 * Gives each creature and player attribute a small integer index, and maps some of them to a buff
 * glyph and a display name. Every constant starts at -1, and the static block then numbers them in
 * order. Creature attributes take 0 to 19, CRE_ATTRIB_COUNT is 20, player-only attributes run from
 * 20 to 27, and PLA_ATTRIB_COUNT is 28. Because the values are plain static ints rather than
 * finals, callers compare them with == chains instead of switch.
 */
package com.qualavan.rofgame.gamemech;

public class AttributeEnum
{		
	/**
	 * The static block never reassigns this one, so it stays -1, outside every index range.
	 */
	public static int NO_ATTRIBUTE 			= -1;
	
	public static int HEALTH_MAX     			= -1;
	public static int HEALTH_REGEN     			= -1;
	public static int MANA_MAX    				= -1;
	public static int MANA_REGEN				= -1;
	public static int STAMINA_MAX    			= -1;
	public static int STAMINA_REGEN				= -1;
	
	public static int BREATH_MAX				= -1;
	public static int DEFENSE_RATING			= -1;
	public static int PHY_RESIST				= -1;
	public static int FIRE_RESIST				= -1;
	public static int ICE_RESIST				= -1;
	public static int POISON_RESIST				= -1;
	public static int LIT_RESIST				= -1;
	public static int HOLY_RESIST				= -1;
	
	public static int DRAIN_RESIST				= -1;
	
	public static int MOVE_SILENT				= -1;
	public static int CAMOUFLAGE				= -1;
	
	public static int DODGE						= -1; //  % dodge
	public static int MOVE_MOD    				= -1;
	public static int SWIM_MOD    				= -1;
	
	public static int CRE_ATTRIB_COUNT    		= -1;

	public static int WEIGHT_CAP				= -1; // players-only
	public static int GAMEKEEPING_SKILL_PTS     = -1; // players-only
	public static int SMITHING_SKILL_PTS		= -1; // players-only skill
	public static int ARCHAEOLOGY_SKILL_PTS		= -1; // players-only skill
	public static int SWD_SKILL_PTS   			= -1; // players-only skill
	public static int GUN_SKILL_PTS  			= -1; // players-only skill
	public static int SPL_SKILL_PTS   			= -1; // players-only skill
	public static int ALC_SKILL_PTS   			= -1; // players-only skill
	public static int PLA_ATTRIB_COUNT    		= -1;
	
	/**
	 * Runs once at class initialization, before other classes can read these fields, so they never
	 * see the -1 starting values. Inserting a line here shifts every later index, which changes
	 * the meaning of any index already saved, such as Boon.type.
	 */
	static
	{
		int id = 0;
		
		// ALL: players and creatures
		HEALTH_MAX 					= id++;
		HEALTH_REGEN				= id++;
		MANA_MAX					= id++;
		MANA_REGEN					= id++;
		STAMINA_MAX					= id++;
		STAMINA_REGEN				= id++;
		BREATH_MAX					= id++;
		DEFENSE_RATING				= id++;
		PHY_RESIST					= id++;
		FIRE_RESIST					= id++;
		ICE_RESIST					= id++;
		POISON_RESIST				= id++;
		LIT_RESIST					= id++;
		HOLY_RESIST					= id++;
		
		DRAIN_RESIST				= id++;
		
		MOVE_SILENT					= id++;

		CAMOUFLAGE					= id++;
		DODGE						= id++; // % dodge
		MOVE_MOD					= id++;
		SWIM_MOD					= id++;
		
		// Takes the current id without incrementing it, so it equals WEIGHT_CAP (20).
		CRE_ATTRIB_COUNT 			= id; // cre stats go before this, play attribs start here
		
		// PLAYERS ONLY:
		WEIGHT_CAP					= id++;
		GAMEKEEPING_SKILL_PTS       = id++;
		SMITHING_SKILL_PTS			= id++;
		ARCHAEOLOGY_SKILL_PTS		= id++;
		SWD_SKILL_PTS   			= id++;
		GUN_SKILL_PTS   			= id++;
		SPL_SKILL_PTS   			= id++;
		ALC_SKILL_PTS   			= id++;
		
		// One past ALC_SKILL_PTS, so 28 spans every index from 0, the creature ones included.
		PLA_ATTRIB_COUNT 			= id; 
	}	
	
	/**
	 * Tests subType against each listed attribute in order and returns the glyph of the first
	 * match; attributes not listed, such as DEFENSE_RATING or NO_ATTRIBUTE, give '?'.
	 */
	public static char  getAttribBuffPic( int subType )
	{
		return( subType == FIRE_RESIST 		 		? 'j' :

				subType == ICE_RESIST 		 		? 'i' :
					
				subType == LIT_RESIST 		 		? 'l' :
		
				subType == POISON_RESIST 		 	? 'k' :
			
				subType == HEALTH_MAX 			 	? 'o' :
			
				subType == MANA_MAX 		 		? 'p' :
			
				subType == STAMINA_MAX 				? 'q' :
			
				subType == SWD_SKILL_PTS 	 		? 'd' :
			
				subType == GUN_SKILL_PTS 	 		? 'e' :
			
				subType == SPL_SKILL_PTS 		 	? 'g' :
			
				subType == ALC_SKILL_PTS 	 		? 'c' :
			
				subType == GAMEKEEPING_SKILL_PTS 	? '×' :
			
				subType == ARCHAEOLOGY_SKILL_PTS 	? 'Ù' :
			
				subType == SMITHING_SKILL_PTS 		? 'Ø' :
			
				subType == BREATH_MAX 			 	? '{' :
			
				subType == WEIGHT_CAP 		 		? 'Ò' :
			
				'?'
		);
	}
	/**
	 * Same order and coverage as getAttribBuffPic, with "NO NAME" for any attribute it does not
	 * list.
	 */
	public static String  getAttribBuffName( int subType )
	{		
		return( subType == FIRE_RESIST 		 	? "FIRE RESIST" :
			
				subType == ICE_RESIST 		 	? "ICE RESIST" :
			
				subType == LIT_RESIST 		 	? "LIGHTNING RESIST" :
		
				subType == POISON_RESIST 		? "POISON RESIST" :
			
				subType == HEALTH_MAX 			? "HEALTH BOOST" :
			
				subType == MANA_MAX 		 	? "MANA BOOST" :
			
				subType == STAMINA_MAX 			? "STAMINA BOOST" :
			
				subType == SWD_SKILL_PTS 	 	? "SWORD SKILL" :
			
				subType == GUN_SKILL_PTS 	 	? "FIREARM SKILL" :
			
				subType == SPL_SKILL_PTS 		? "SPELL SKILL" :
			
				subType == ALC_SKILL_PTS 	 	? "ALCHEMY SKILL" :
			
				subType == GAMEKEEPING_SKILL_PTS ? "GAMEKEEPING SKILL" :
			
				subType == ARCHAEOLOGY_SKILL_PTS ? "ARCHEOLOGY SKILL" :
			
				subType == SMITHING_SKILL_PTS 	? "SMITHING SKILL" :
			
				subType == BREATH_MAX 			? "BREATH HOLD" :
			
				subType == WEIGHT_CAP 		 	? "MAX WEIGHT" :
			
				"NO NAME"
		);
	}
}
