/*
 * Runs a boss wight with a repeating area burst on top of BaseEnemy behaviour. Once the lurk phase
 * is over and while it is alive, each update advances a timer through three states: idle, a
 * charge-up that draws particles in toward the torso, and an explosion that hits the player with
 * fire and lightning and throws particles outward. Fire, ice or lightning damage makes it immune
 * to that element after the hit lands. Waking from lurk sets off every wight jar in the
 * environment.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.ai.special.WightJar;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.BookOfAncientLies;
import com.qualavan.rofgame.items.WightClaw;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

public class FatherWight extends BaseEnemy
{
	/**
	 * Shared by the charge and explode phases and not reset when the burst state changes, so the
	 * first particle of a new phase can appear early.
	 */
	int emitterTimer = 0;
	/**
	 * The test is strictly greater than, so with a step of 16 a particle spawns on every fourth
	 * update: 16, 32, 48, then 64.
	 */
	int emitterTBE = 50;
	
	int BURST_IDLE = 0;
	int BURST_CHARGE = 1;
	int BURST_EXPLODE = 2;
	
	int burstState = BURST_IDLE;
	
	int burstTimer = 0;
	/**
	 * Each transition needs the timer to exceed its limit and then restarts it at zero, dropping
	 * any overshoot, so a full cycle takes slightly more than 16000 time units.
	 */
	int burstIdleDuration = 10000;
	int burstChargeUpDuration = 3000;
	int burstExplodeDuration = 3000;
	
	public FatherWight()
	{		
		this.name = "FATHER WIGHT";
		this.level = 16;
		this.lurkActivateDistance = 12;
		this.hasLurkPhase = true;
		
		WightAnim.setDimensions(this);
		WightAnim.setAnim(this);
		
		this.lurkAnim = meleeAnim;
		
		this.lurkActivateAnim = meleeAnim;
		
		this.setModel(WightAnim.MODEL, WightAnim.FATHER_WIGHT_SKIN);
		
		this.wanderAIKU.hasIdlePhase = true;
		this.scaleCreature(1.1f);
	}
	
	public void update(long timeElapsed, WorldVector3D observer)
	{		
		// The cycle is frozen while lurking or dead, and burstTimer resumes from its held value.
		if ((this.state != LURK) && (!this.dead))
		{
			this.burstTimer += timeElapsed;
			
			if (this.burstState == this.BURST_IDLE)
			{
				if (this.burstTimer > this.burstIdleDuration)
				{
					this.burstState = this.BURST_CHARGE;
					this.burstTimer = 0;
				}
			}
			else if (this.burstState == this.BURST_CHARGE)
			{
				if (this.burstTimer > this.burstChargeUpDuration)
				{
					this.burstState = this.BURST_EXPLODE;
					this.burstTimer = 0;
					
					this.gameEnv.playSound("fireball", this.pos);
					// Both hits use five times the power spell damage for level 16 and go straight
					// to the environment's player, with this position as their origin.
					this.gameEnv.getPlayer().takeDmg(new DirectEffect(DirectEffect.FIRE, GameValues.getPowerSpellDMG(this.level) * 5), false, false, false, this.pos);
					this.gameEnv.getPlayer().takeDmg(new DirectEffect(DirectEffect.LIT, GameValues.getPowerSpellDMG(this.level) * 5), false, false, false, this.pos);
				}
				else
				{
					this.emitterTimer += timeElapsed;
					
					if (this.emitterTimer > this.emitterTBE)
					{
						this.addChargeUpParticle();
						this.emitterTimer = 0;
					}
				}
			}
			else if (this.burstState == this.BURST_EXPLODE)
			{
				if (this.burstTimer > this.burstExplodeDuration)
				{
					this.burstState = this.BURST_IDLE;
					this.burstTimer = 0;
				}
				else
				{
					this.emitterTimer += timeElapsed;
					
					if (this.emitterTimer > this.emitterTBE)
					{
						this.addExplodeParticle();
						this.emitterTimer = 0;
					}
				}
			}
		}
		
		super.update(timeElapsed, observer);
	}
	
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg)
	{
		// The inherited damage runs first, so the hit that triggers an immunity still lands at the
		// old resistance.
		DirectEffect pdef = super.takeDmg(def, backstab, headshot, critical, dmgOrg);
		
		if (def.type == DirectEffect.FIRE)
		{
			// The message and sound play only while resistance is under 95, so each element
			// normally triggers them once.
			if (this.status.getAttrib(AttributeEnum.FIRE_RESIST) < 95)
			{
				this.gameEnv.getPlayer().addMessage("WIGHT GAINS FIRE IMMUNITY");
				this.gameEnv.playSound("bubbling", dmgOrg);
				this.status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100f);
				this.status.recalcAttribs();
			}
		}
		else if (def.type == DirectEffect.ICE)
		{
			if (this.status.getAttrib(AttributeEnum.ICE_RESIST) < 95)
			{
				this.gameEnv.getPlayer().addMessage("WIGHT GAINS ICE IMMUNITY");
				this.gameEnv.playSound("bubbling", dmgOrg);
				this.status.setBaseAttrib(AttributeEnum.ICE_RESIST, 100f);
				this.status.recalcAttribs();
			}
		}
		else if (def.type == DirectEffect.LIT)
		{
			if (this.status.getAttrib(AttributeEnum.LIT_RESIST) < 95)
			{
				this.gameEnv.getPlayer().addMessage("WIGHT GAINS ELECTRIC IMMUNITY");
				this.gameEnv.playSound("bubbling", dmgOrg);
				this.status.setBaseAttrib(AttributeEnum.LIT_RESIST, 100f);
				this.status.recalcAttribs();
			}
		}
		
		return pdef;
	}
	
	protected void createWeapons()
	{
		this.basicCreateWeapons(new WightClaw().create(this.level - GameValues.bossWeaponLevelMod), null);
	}
	
	protected void initializeStatus()
	{
		this.basicInitializeStatus(this.level);
		
		this.status.exp *= 4;
		this.status.gold = 0;
		this.status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(this.status.level) * GameValues.bossHPMod);
	}
	
	protected void onDeath(Player player)
	{
		// Does not call the inherited onDeath; the book goes straight to the given player rather
		// than being dropped.
		this.gameEnv.getPlayer().processAchievement(AchievementId.BOOK_RECOVERED);
		
		this.gameEnv.setWorldState(QuestWorldStateId.BOOK_RECOVERED, "true");
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new BookOfAncientLies()));
		player.receiveItems(items);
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
	
	public void lurkActivated()
	{
		int objCount = this.gameEnv.getObjectCount();
		
		for (int i = 0; i < objCount; i++)
		{
			ActionObject obj = this.gameEnv.getObject(i);
			
			if (obj.getType() == GameEnvironment.CREATURE)
			{
				Creature cre = (Creature)obj;
				
				// The cast relies on any creature reporting WIGHT_JAR_TYPE being a WightJar.
				if (cre.isType(Entity.WIGHT_JAR_TYPE))
				{
					((WightJar)cre).explode();
				}
			}
		}
	}
	
	public void addExplodeParticle()
	{
		WorldVector3D sparklePos = new WorldVector3D();
		this.getTorsoLocation(sparklePos);
		
		Vector3D dir = new Vector3D();	
	
		ROFUtil.randDirVector(dir);

		if (Math.random() < .5)
		{
			gameEnv.addParticle(new WightBurst(sparklePos, dir));
		}
		else
		{
			gameEnv.addParticle(new LitBurst(sparklePos, dir));
		}
	}
	
	public void addChargeUpParticle()
	{
		// Starts the particle lifeSpan times speed away from the torso, then reverses its
		// direction so it travels back inward.
		WorldVector3D sparklePos = new WorldVector3D();
		this.getTorsoLocation(sparklePos);
		
		Vector3D dir = new Vector3D();
		
		ROFUtil.randDirVector(dir);
		
		Vector3D delta = new Vector3D();
		delta.setTo(dir);
		delta.multiply(WightChargeUp.lifeSpan * WightChargeUp.speed);
		sparklePos.add(delta);
		
		dir.multiply(-1);
		
		gameEnv.addParticle(new WightChargeUp(sparklePos, dir));
	}
}
