/*
 * Defines a level 8 frost spider with the same claw, resistance and loot setup as the level 7
 * frostbite spider, so its claw and crystal come out one level higher.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FrostCrystal;
import com.qualavan.rofgame.items.IceSpiderClaw;

import java.util.ArrayList;

public class FrostrotSpider extends BaseEnemy
{
	public FrostrotSpider()
	{		
		this.name = "FROSTROT SPIDER";
		this.level = 8;
		
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		
		this.setModel(SpiderAnim.MODEL, SpiderAnim.FROST_SKIN);
		
		this.scaleCreature(1);	
	}
	
	protected void createWeapons()
	{
		this.basicCreateWeapons(new IceSpiderClaw().create(this.level), null);
	}
	
	protected void initializeStatus()
	{
		this.basicInitializeStatus(this.level);
		
		// Partial ice resistance and a negative fire value, set after the base status so they
		// replace it.
		this.status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30);
		this.status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -30);
	}
	
	public ArrayList<InventoryItem> takeContents()
	{
		// Each call marks the body looted and builds a new one-item list.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FrostCrystal().create(this.level)));
		return items;
	}
}
