/*
 * Defines a level 10 ghost that is always transparent and incorporeal. It has half the usual
 * health for its level, resistance 100 to physical, poison and drain, and can breathe in both
 * water and air.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GhostClaw;

public class Ghost extends BaseEnemy
{
	public Ghost()
	{		
		this.name = "GHOST";
		this.level = 10;
	
		GhostAnim.setDimensions(this);
		GhostAnim.setAnim(this);
		
		this.setModel(GhostAnim.MODEL, GhostAnim.GHOST_SKIN);
		
		this.scaleCreature(.8f);
		
		this.isIncorporeal = true;
	}
	
	public boolean isTransparent()
	{
		return true;
	}
	
	protected void createWeapons()
	{
		this.basicCreateWeapons(new GhostClaw().create(this.level), null);
	}
	
	protected void initializeStatus()
	{
		this.basicInitializeStatus(this.level);
		
		// These settings replace the values from basicInitializeStatus, so they must come after
		// it.
		this.status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(this.status.level) * .5f);
		this.status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100f); 
		this.status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100f); 
		this.status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100f); 
		this.status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10f); 
		this.status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20f);
		this.status.isWaterBreathing = true;
		this.status.isAirBreathing = true;
	}
	
	/**
	 * Replaces the inherited death handling with no action.
	 */
	protected void onDeath(Player player)
	{
		//do nothing
	}
}
