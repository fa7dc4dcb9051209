/*
 * Defines rarity ids 0 (POOR) through 5 (EPIC) and maps each one to an icon character and a
 * display name.
 */
package com.qualavan.rofgame.gamemech;

public class RarityEnum
{
	public static final int POOR = 0;
	public static final int GOOD = 1;
	public static final int FINE = 2;
	public static final int RARE = 3;
	public static final int VERY_RARE = 4;
	public static final int EPIC = 5;
	
	/**
	 * Any id outside 0 to 5 returns a space.
	 */
	public static char getPic(int rarity)
	{
		char pic = ' ';
		
		switch (rarity)
		{
			case POOR:
				pic = 199;
				break;
			case GOOD:
				pic = 200;
				break;
			case FINE:
				pic = 201;
				break;
			case RARE:
				pic = 202;
				break;
			case VERY_RARE:
				pic = 203;
				break;
			case EPIC:
				pic = 204;
				break;
		}
		
		return pic;
	}
	
	/**
	 * Any id outside 0 to 5 returns "?".
	 */
	public static String getName(int rarity)
	{
		String rarityName = "?";

		switch (rarity)
		{
			case POOR:
				rarityName = "POOR";
				break;
			case GOOD:
				rarityName = "GOOD";
				break;
			case FINE:
				rarityName = "FINE";
				break;
			case RARE:
				rarityName = "RARE";
				break;
			case VERY_RARE:
				rarityName = "VERY RARE";
				break;
			case EPIC:
				rarityName = "EPIC";
				break;
		}

		return rarityName;
	}
}
