/*
 * Configures a short-range aimed claw attack whose direct damage tracks level and which carries a
 * disease effect over time with a large cycle count. Everything is set in init on the inherited
 * property objects.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class WightClaw extends BaseCreatureWeapon {

	@Override
	protected void init() {
		
		actionProps.targetingType = ActionProps.AIMED;
		// Stamina cost is a flat 10 rather than a GameValues result, so it does not grow with
		// level.
		actionProps.staminaCost = 10;
		actionProps.range = 5f;
		actionProps.chargeTime = 800;
	
		
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
		
		actionEffectProps.eotPct = 25;
		actionEffectProps.eot = new EffectOverTime();		
		// Each cycle applies one fifth of the level's creature poison damage.
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level)*.2f; 
		actionEffectProps.eot.cycles = 100;  
		actionEffectProps.eot.duration = 5000;
		actionEffectProps.eot.eotType = EffectOverTime.DISEASE;			

	
	}

	
	

}
