/*
 * Stores attribute buffs as parallel arrays, where the same index pairs a buff type with its
 * amount.
 */
package com.qualavan.rofgame.gamemech;

public class PassiveProps
{
	public int[] attributeBufType;
	public float[] attributeBufAmnt;
	
	/**
	 * Leaves both arrays null.
	 */
	public PassiveProps()
	{		
	}
	
	public PassiveProps(int bufType1, float bufAmnt1)
	{
		attributeBufType = new int[] { bufType1 };
		attributeBufAmnt = new float[] { bufAmnt1 };
	}
	
	public PassiveProps(int bufType1, float bufAmnt1, int bufType2, float bufAmnt2)
	{
		attributeBufType = new int[] { bufType1, bufType2 };
		attributeBufAmnt = new float[] { bufAmnt1, bufAmnt2 };
	}
}
