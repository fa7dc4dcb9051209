/*
 * Sets up a creature claw attack that splits level-based damage into a physical half and a fire
 * half, like BearIceClaw but without BearClaw's multiplier.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class FireAnimalClaw extends BaseCreatureWeapon{

	@Override
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5.0f;
		actionProps.chargeTime = 800;
		actionEffectProps.def2Mult = 1;
		actionEffectProps.critical = 5.0f;
		actionEffectProps.def1.type = DirectEffect.PHY;
		// A base damage of 10 puts 5 in the physical slot and 5 in the fire slot.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*0.5f;

		actionEffectProps.def2.type = DirectEffect.FIRE;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level)*0.5f;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
	}

}
