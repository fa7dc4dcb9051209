/*
 * Defines the level 7 spider queen, using the frost spider's claw, resistances and crystal loot.
 * Its body is scaled to twice size and it is flagged as a mini-boss.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FrostCrystal;
import com.qualavan.rofgame.items.IceSpiderClaw;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class FrostbiteSpiderQueen extends BaseEnemy
{	
	public FrostbiteSpiderQueen()
	{
		this.name = "SPIDER QUEEN";
		this.level = 7;
		
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		
		this.setModel(SpiderAnim.MODEL, SpiderAnim.FROST_SKIN);
		
		// The second argument to scaleCreature differs from the one-argument call the smaller
		// spiders use.
		this.scaleCreature(2, false);
		this.isMiniBoss = true;
	}
	
	protected void createWeapons()
	{
		this.basicCreateWeapons(new IceSpiderClaw().create(this.level), null);
	}
	
	protected void initializeStatus()
	{
		this.basicInitializeStatus(this.level);
		
		this.status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30);
		this.status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -30);
	}
	
	public ArrayList<InventoryItem> takeContents()
	{
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FrostCrystal().create(this.level)));
		// The royal silk achievement is processed when the body is looted rather than at death,
		// and again on each call.
		this.gameEnv.getPlayer().processAchievement(AchievementId.ROYAL_SILK_FOUND);
		return items;
	}
}
