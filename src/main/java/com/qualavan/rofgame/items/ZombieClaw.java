/*
 * Configures a short-range aimed zombie claw whose direct hit and poison over time both scale with
 * level. ZombieBigClaw extends it and relies on init setting def1.amount first.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class ZombieClaw extends BaseCreatureWeapon {

	@Override
	protected void init() {
		
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5f;
		actionProps.chargeTime = 800;
		
		
		// Direct damage is 40 percent of the level's base creature weapon damage, the value
		// ZombieBigClaw then raises by a fifth.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.4f;		
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
		actionEffectProps.eotPct = 100;
		actionEffectProps.eot = new EffectOverTime();
		// Poison per cycle is a fifth of the level's creature poison damage, spread over 5 cycles
		// in a duration of 1000.
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level)/5; 
		actionEffectProps.eot.cycles = 5;  
		actionEffectProps.eot.duration = 1000;
		actionEffectProps.eot.eotType = EffectOverTime.POISONED;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;

	
	}

	
	

}
