/*
 * Configures a short-range aimed creature attack whose direct hit scales with level and which can
 * also carry a poison effect over time. All values are set once in init, which fills the inherited
 * actionProps and actionEffectProps.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class WeakSpiderClaw extends BaseCreatureWeapon {

	@Override
	protected void init() {
		
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5f;
		actionProps.chargeTime = 800;
		
		
		// Direct damage is three quarters of the level's base creature weapon damage.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.75f;		
		actionEffectProps.critical = 2;
		actionEffectProps.def1.type = DirectEffect.PHY;
		// Copies actionProps.range, so the effect reaches exactly as far as the action aims.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
		actionEffectProps.eotPct = 20;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.isPoison = true;
		// Per-cycle poison amount is half the level's creature poison damage, divided as a float.
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level)/2f;
		actionEffectProps.eot.cycles = 5;
		actionEffectProps.eot.duration = 6000;
		actionEffectProps.eot.eotType = EffectOverTime.POISONED;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;

	
	}

	
	

}
