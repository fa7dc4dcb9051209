/*
 * Defines a level 7 frost spider with an ice claw at its own level, 30 ice resistance, -30 fire
 * resistance and a frost crystal as loot.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FrostCrystal;
import com.qualavan.rofgame.items.IceSpiderClaw;

import java.util.ArrayList;

public class FrostbiteSpider extends BaseEnemy
{
	public FrostbiteSpider()
	{		
		this.name = "FROSTBITE SPIDER";
		this.level = 7;
		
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
		
		// Set after basicInitializeStatus so these values replace the base ones.
		this.status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30);
		this.status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -30);
	}
	
	public ArrayList<InventoryItem> takeContents()
	{
		// Each call marks the body looted and returns a new list holding one frost crystal at the
		// spider's level.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FrostCrystal().create(this.level)));
		return items;
	}
}
