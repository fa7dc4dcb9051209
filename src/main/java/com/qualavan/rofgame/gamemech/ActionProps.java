package com.qualavan.rofgame.gamemech;

public class ActionProps
{
	/**
	 * These constants are plain static ints, not final, so code can reassign them at run time.
	 */
	public static int UNIQUE_COOLDOWN 		= 0; // player sharing cooldown with other specific items
	public static int POWER_COOLDOWN 		= 1; // player sharing cooldown with base power stats (health, mana, stamina mainly) and base attributes
	
	public static int REQ_POWER_COOLDOWN	= 10000;

	public static int AIMED 	= 0;
	public static int SEEKING 	= 1;
	public static int SELF 		= 2;
	public static int ITEM 		= 3;

	public int targetingType; // for spells
	public float range;
	public float zoom = 1.0f; // spell or item effect zoom
	
	public float manaCost;
	public float staminaCost;
	public float powderCostPerBullet;
	/**
	 * Example: 0.5 powder per bullet with a bulletCapacity of 6 gives 3.0 per reload.
	 */
	public float getCostPerReload( )
	{
		return( powderCostPerBullet * bulletCapacity );
	}
	public int bulletCapacity;
	public int chargeTime; 
	
	public boolean activeCoolDown;
	public boolean consumed;
	public int coolDownTime;
	/**
	 * Defaults to UNIQUE_COOLDOWN, which is 0.
	 */
	public int cooldownType = UNIQUE_COOLDOWN;
	
	public int icon;
	
	public int maxDurability 	= 100;
	public boolean twoHanded;
	public char modIcon1 = ' ';
	public char modIcon2 = ' ';
}
