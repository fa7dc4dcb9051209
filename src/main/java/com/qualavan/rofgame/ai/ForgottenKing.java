/*
 * Runs a boss ghost that hides shrunk while lurking, grows into view while activating, and changes
 * form at half health. Each update sets the snow world states by state: snowfall while lurking and
 * fighting, and a storm while health is below half. The first drop below half rewrites
 * resistances, swaps the skin to the plain ghost texture, bursts thirty snow particles and makes
 * the king transparent. Death clears the weather and gives the player the stone tablet.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DungeonExplorer;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.GhostClaw;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.StoneTablet;
import com.qualavan.rofgame.particle.SnowBurst;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.IceShardSpell;

import java.util.ArrayList;

public class ForgottenKing extends BaseEnemy
{	
	/**
	 * Set once at the first drop below half health and never cleared; it gates the one-shot
	 * changes and drives isTransparent.
	 */
	boolean lowHealthEffectsActivated = false;
	
	public ForgottenKing()
	{
		this.name = "FORGOTTEN KING";
		this.level = 8;
		
		this.lurkActivateDistance = 6;
		this.hasLurkPhase = true;
		
		GhostAnim.setDimensions(this);
		GhostAnim.setAnim(this);
		
		this.setModel(GhostAnim.MODEL, GhostAnim.LICH_SKIN);
	}
	
	public boolean isType(int typeCheck)
	{
		if (typeCheck == Entity.EPIC_ENEMY_TYPE)
		{
			return true;
		}
		else
		{
			return super.isType(typeCheck);
		}
	}
	
	public void update(long timeElapsed, WorldVector3D observer)
	{		
		if (this.state == this.LURK)
		{
			this.customScale = .001f;//shrunk to near-invisible while lurking
			
			this.gameEnv.setWorldState(DungeonExplorer.SNOW_FALL_EFFECT, "true");
			this.gameEnv.setWorldState(DungeonExplorer.SNOW_STORM_EFFECT, "false");			
		}
		else if (this.state == this.LURK_ACTIVATE)
		{
			// Scale grows with the activation animation: startFrame 0, endFrame 20 and curFrame 5
			// give framesLeft 15 and a scale of 1 - 15/20 = 0.25.
			int framesLeft = this.endFrame - this.curFrame;
			int totalFrames = this.endFrame - this.startFrame;
			this.customScale = 1 - (float)framesLeft/totalFrames;
		}
		else
		{
			this.customScale = 1.0f;
			
			if (!this.dead)
			{
				this.gameEnv.setWorldState(DungeonExplorer.SNOW_FALL_EFFECT, "true");
				
				// Outside lurk, only onDeath sets the storm back to false, so it stays on even if
				// health later recovers.
				if (this.status.health < this.status.getAttrib(AttributeEnum.HEALTH_MAX)/2)
				{
					this.gameEnv.setWorldState(DungeonExplorer.SNOW_STORM_EFFECT, "true");
					
					if (!this.lowHealthEffectsActivated)
					{
						// Physical resistance rises from 10 to 100; the other four values repeat
						// those from initializeStatus.
						this.status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100.0f); 
						this.status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100.0f); 
						this.status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100.0f); 
						this.status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10.0f); 
						this.status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -10.0f);
						this.status.recalcAttribs();
						
						this.texName = GhostAnim.GHOST_SKIN;
						// Marks the texture as not loaded so the new skin name is picked up.
						this.texLoaded = false;
						
						int numParticles = 30;
						for (int i = 0; i < numParticles; i++)
						{
							WorldVector3D sparklePos = new WorldVector3D();
							sparklePos.setTo(this.pos);
							// Particles start 1 to 5 units above pos and are pushed out at four
							// times a unit random direction.
							sparklePos.h = sparklePos.h + (float)(Math.random()*4) + 1;
							
							Vector3D randVector = new Vector3D();
							ROFUtil.randDirVector(randVector);
							randVector.multiply(4);//an impulsive, chaotic 'explosion'
							
							SnowBurst sparkle = new SnowBurst(sparklePos, randVector);
							this.gameEnv.addParticle(sparkle);
						}
						
						this.lowHealthEffectsActivated = true;
					}
				}
			}
		}
		
		super.update(timeElapsed, observer);
	}
	
	protected void createWeapons()
	{
		// All three weapons use one level above the boss-adjusted level.
		this.basicCreateWeapons(new GhostClaw().create(this.level+1 - GameValues.bossWeaponLevelMod), false, new IceShardSpell().create(this.level+1 - GameValues.bossWeaponLevelMod), true, new ChillingTouchSpell().create(this.level+1 - GameValues.bossWeaponLevelMod), true, POWER_ABILITY);
	}
	
	protected void initializeStatus()
	{
		this.basicInitializeStatus(this.level);
		
		this.status.exp *= 4;
		this.status.setBaseAttrib(AttributeEnum.PHY_RESIST, 10f);
		this.status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100f);
		this.status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100f);
		this.status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10f);
		this.status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -10f);
		// Health is three quarters of the usual boss value for its level.
		this.spin(180);
		this.status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(this.status.level) * GameValues.bossHPMod * .75f);
	}
	
	@Override
	protected void onDeath(Player player)
	{
		this.gameEnv.setWorldState(DungeonExplorer.SNOW_FALL_EFFECT, "false");
		this.gameEnv.setWorldState(DungeonExplorer.SNOW_STORM_EFFECT, "false");
		player.processAchievement(AchievementId.TABLET_RECOVERED);
		this.gameEnv.setWorldState(QuestWorldStateId.TABLET_RECOVERED, "true");
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new StoneTablet()));
		player.receiveItems(items);
	}
	
	public boolean isTransparent()
	{
		return this.lowHealthEffectsActivated;
	}
	
	/**
	 * Before it wakes, the name is hidden as an empty string, the level as 0 and the health as -1.
	 */
	public String getDisplayName()
	{
		if ((this.state != LURK) && (this.state != INITIAL))
		{
			return super.getDisplayName();
		}
		else
		{
			return "";
		}
	}
	
	public int getLevel()
	{
		if ((this.state != LURK) && (this.state != INITIAL))
		{
			return super.getLevel();
		}
		else
		{
			return 0;
		}
	}
	
	public float getHealthPct()
	{
		if ((this.state != LURK) && (this.state != INITIAL))
		{
			return super.getHealthPct();
		}
		else
		{
			return -1;
		}
	}
	
	public ArrayList<InventoryItem> takeContents()
	{
		// Loot is a single gold item; the tablet comes through onDeath instead.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new Gold().create(1)));
		
		return items;
	}
}
