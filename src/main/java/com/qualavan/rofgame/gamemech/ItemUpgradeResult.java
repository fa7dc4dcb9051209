/*
 * Pairs whether an upgrade succeeded with its result message.
 */
package com.qualavan.rofgame.gamemech;

public class ItemUpgradeResult 
{
	public boolean success;
	public String result;
	
	public ItemUpgradeResult(boolean _sucess, String _result)
	{
		success = _sucess;
		result = _result;
	}
}
