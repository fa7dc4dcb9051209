/*
 * Wraps CreateZombieAction as a self-targeted necromancy spell. init sets the costs, the action's
 * level and duration, and the description, and each cast is passed straight to the action.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

public class CreateZombieSpell extends BaseSpell
{
	CreateZombieAction summonAction = new CreateZombieAction();
	WorldVector3D	gse_tmpwv = new WorldVector3D();
	
	protected void init()
	{
		spellSphere = NECROMANCY_SPHERE;
		rank = 2;
		
		// action properties
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = HUDTiles.SPELL_SUMMON;
		// A char constant, so the icon index is the character's code value.
		actionProps.modIcon1 = 'n';
		actionProps.modIcon2 = 224;
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 5000;
		actionProps.manaCost= GameValues.getPowerSpellMana(level);		
		
		// effect properties
		actionEffectProps = new ActionEffectProps();	
		actionEffectProps.seeking = false;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3.0f;
		actionEffectProps.soundId = ActionEffectProps.NO_SOUND;
				
		// Levels below 1 are raised to 1 before they reach the raised creature.
		summonAction.level = Math.max(level,1);
		// Works out to 300000, so the description below reports 300 after dividing by 1000.
		summonAction.duration = 30*10*1000;		
		
		name = "RAISE DEAD";
		// This short word is spliced into the longer desc built on the next statement, which then
		// replaces it.
		desc = "ZOMBIE";		
		
		desc = "CREATES A LEVEL " + summonAction.level + " " + desc +
			" FROM A DEAD GOBLINOID, BEAR, OR WOLF. \n \n COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000.0f,1) +
			"y \n DURATION: "	+ (summonAction.duration/1000) + "y \n MANA: " + 
			GUIUtil.formatNum(actionProps.manaCost,1) + " \n ";
	}	
			
	public void generateSelfEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir, Entity self) 
	{
		// Arguments are forwarded unchanged; the action finds the corpse on its own.
		summonAction.generateSelfEffect(env,status,
				sourceId, pos, dir,	self);
	}
}
