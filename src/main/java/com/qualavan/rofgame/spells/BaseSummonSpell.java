/*
 * Sets up the shared behaviour of spells that summon creatures. init fills in self-targeted action
 * properties and lets the subclass supply the creature text through setSpellValues. It then wraps
 * that text into the final description. Each cast runs generateSelfEffect, which asks the subclass
 * for a new creature numCreatures times and hands each one to the shared SummonAction.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

/** 
 * a summon spell
 * 
 */
public abstract class BaseSummonSpell extends BaseSpell
{
	SummonAction summonAction = new SummonAction();
	/**
	 * How many creatures one cast summons; the loop in generateSelfEffect runs this many times.
	 */
	int numCreatures = 1;
	WorldVector3D	gse_tmpwv = new WorldVector3D();
	
	protected void init()
	{
		spellSphere = SORCERY_SPHERE;
		rank = 1;
		
		// action properties
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = HUDTiles.SPELL_SUMMON;
		actionProps.modIcon1 = 32;
		actionProps.coolDownTime = 5000;
		actionProps.manaCost= GameValues.getPowerSpellMana(level);		
		
		// effect properties
		actionEffectProps = new ActionEffectProps();	
		actionEffectProps.seeking = false;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3.0f;
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
				
		// A level of zero or below is raised to 1, so a level 0 spell still summons a level 1
		// creature.
		summonAction.level = Math.max(level,1);
		summonAction.duration = 30*1000;
		
		// Runs before desc is built below, because the desc set by the subclass is spliced into
		// the middle of the final text.
		setSpellValues();
		
		desc = "SUMMONS A LEVEL " + summonAction.level + " " + desc +
			". \n \n COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000.0f,1) +
			"y \n DURATION: "	+ (summonAction.duration/1000) + "y \n MANA: " + 
			GUIUtil.formatNum(actionProps.manaCost,1) + " \n ";
	}	
			
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir, Entity self) 
	{		
		for(int i=0;i<numCreatures;i++)
		{
			SummonedCreature summonedCre = getSummonedCreature();
			
			// Only the first pass of the loop sends true as the last argument.
			summonAction.generateSelfEffect(env,summonedCre,status,
					sourceId, pos, dir,	self,(i==0));
		}
	}

	public abstract SummonedCreature getSummonedCreature();
	public abstract void setSpellValues();
}
