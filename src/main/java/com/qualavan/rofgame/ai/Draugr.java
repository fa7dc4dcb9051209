package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.OnyxKey;
import com.qualavan.rofgame.items.WightClaw;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

/**
 * Boss of the saltmarsh lair: a wight that lies as a corpse until the player comes near, and hands
 * over the onyx key when it dies.
 */
public class Draugr extends BaseEnemy
{
	public Draugr()
	{
		this.name = "DRAUGR";
		this.level = 12;
		this.lurkActivateDistance = 8;
		this.hasLurkPhase = true;
		
		// Keeps the wight lurk and get-up clips, so it lies dead until it rises.
		WightAnim.setDimensions(this);
		WightAnim.setAnim(this);
		
		this.setModel(WightAnim.MODEL, WightAnim.DRAUGR_SKIN);
		
		this.wanderAIKU.hasIdlePhase = true;
	}
	
	protected void createWeapons()
	{
		// The claw is made below the boss's own level by bossWeaponLevelMod.
		this.basicCreateWeapons(new WightClaw().create(this.level - GameValues.bossWeaponLevelMod), null);
	}
	
	protected void initializeStatus()
	{
		// This sets the base values first; the lines after it overwrite exp, gold and maximum
		// health.
		this.basicInitializeStatus(this.level);
		
		// Four times the experience of a normal level 12 creature.
		this.status.exp *= 4;
		// Wights carry no gold.
		this.status.gold = 0;
		this.status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(this.status.level) * GameValues.bossHPMod);
	}
	
	/**
	 * The key is given on death, and the world state stops the lair from spawning the boss again.
	 */
	protected void onDeath(Player player)
	{
		player.processAchievement(AchievementId.ONYX_KEY_RECOVERED);
		// Set before the key is handed over. The value is stored as the string "true".
		this.gameEnv.setWorldState(QuestWorldStateId.ONYX_KEY_RECOVERED, "true");
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new OnyxKey()));
		player.receiveItems(items);
	}
	
	public boolean isType(int typeCheck)
	{
		// Counts as an epic enemy as well as every type the base class reports.
		if (typeCheck == Entity.EPIC_ENEMY_TYPE)
		{
			return true;
		}
		else
		{
			return super.isType(typeCheck);
		}
	}
}
