/*
 * Sets up a creature weapon for an aimed physical claw that also carries a disease effect over
 * time; damage scales with level but stamina cost does not.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class SummonedWightClaw extends BaseCreatureWeapon{

	@Override
	protected void init() {
		actionProps.targetingType = ActionProps.AIMED;

		// A fixed cost, unlike StormAttack, which takes its stamina from the level.
		actionProps.staminaCost = 10f;
		actionProps.range = 5;	
		actionProps.chargeTime = 800;
		
		actionEffectProps.def1.amount = GameValues.getCrePoisonDMG(level);
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
		
		actionEffectProps.eotPct=100f;
		
		// The over-time effect reuses the direct hit's level-based amount, set for 5 cycles across
		// a duration of 6000.
		actionEffectProps.eot  = new EffectOverTime();
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level);
		actionEffectProps.eot.cycles = 5;
		actionEffectProps.eot.duration = 6000;
		actionEffectProps.eot.eotType = EffectOverTime.DISEASE;	
	}

}
