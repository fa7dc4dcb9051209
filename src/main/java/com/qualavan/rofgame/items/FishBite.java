/*
 * Sets up a short-range aimed creature bite: init fills the inherited props with stamina cost and
 * physical damage scaled by level, a range of 5, a 2000 charge time and a critical of 5.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class FishBite extends BaseCreatureWeapon
{
	@Override
	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;
		actionProps.chargeTime = 2000;

		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = DirectEffect.PHY;
		// The effect reach follows the action range, so both stay at 5.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
	}
}
