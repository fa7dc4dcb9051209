/*
 * Defines a level 1 goblin with a club and reduced gold, which counts toward a kill achievement on
 * death. Once dead it can be raised as a ZombieGoblin. Player headshot kills award distance
 * achievements.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GruntClub;
import com.qualavan.rofgame.quests.AchievementId;

public class Goblin extends BaseEnemy
{
	public Goblin()
	{
		this.name = "GOBLIN";
		this.level = 1;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		this.setModel(GoblinAnim.MODEL, GoblinAnim.GRUNT_SKIN, GoblinAnim.CLUB_MODEL, GoblinAnim.CLUB_TEX);
		
		this.notifyOfHeadshotKill = true;
	}
	
	protected void createWeapons()
	{
		this.basicCreateWeapons(new GruntClub().create(this.level), null);
	}
	
	protected void initializeStatus()
	{
		this.basicInitializeStatus(this.level);
		
		// Integer halving can reach zero, so gold is floored at 1: 3 becomes 1, and 1 becomes 0
		// and then 1.
		this.status.gold /= 2;
		
		if (this.status.gold < 1)
		{
			this.status.gold = 1;
		}
		
		this.status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(this.level) * 1f);
		// Defense is three quarters of the standard rating for its level.
		this.status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getTotalDefRating(this.status.level) * .75f);
	}
	
	@Override
	protected void onDeath(Player player)
	{
		super.onDeath(player);
		
		player.processAchievement(AchievementId.GOBLIN_KILLED);
	}
	
	public boolean isType(int typeCheck)
	{
		// It can be raised only as a corpse; every other type check goes to the base.
		if ((typeCheck == Entity.ZOMBIEABLE) && (this.dead == true))
		{
			return true;
		}
		else
		{
			return super.isType(typeCheck);
		}
	}
	
	public SummonedCreature getZombie()
	{
		return new ZombieGoblin();
	}
	
	public void onPlayerHeadshotKill(float distance)
	{
		super.onPlayerHeadshotKill(distance);
		
		// The thresholds are checked independently, so a kill at 100 awards all three achievements
		// and a kill at 70 awards only the 60 one.
		if (distance >= 100)
		{
			this.gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		}
		
		if (distance >= 80)
		{
			this.gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		}
		
		if (distance >= 60)
		{
			this.gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
		}
	}
}
