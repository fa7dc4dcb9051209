/*
 * Sets up a creature weapon for an aimed lightning strike whose stamina cost and damage both scale
 * with the weapon level through GameValues.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class StormAttack  extends BaseCreatureWeapon{

	@Override
	protected void init() {
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 3;	
		actionProps.chargeTime = 800;
		
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = DirectEffect.LIT;
		// Copied after range is assigned, so changing range above also moves maxRange.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
	}

}
