/*
 * Sets up a creature attack that deals level-based LIT damage in a single slot, with a level-based
 * stamina cost and the animal sound.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class ElectricAttack extends BaseCreatureWeapon{

	@Override
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5.0f;
		// A charge time of 2000 is two and a half times the 800 used by the other creature attacks
		// in this package.
		actionProps.chargeTime = 2000;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5.0f;
		actionEffectProps.def1.type = DirectEffect.LIT;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
	}

}
