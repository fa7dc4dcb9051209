/*
 * Sets up a creature's claw attack: stamina cost and physical damage scale with level, and the
 * range of 5 also caps the effect's reach. Charge time is 800, critical is 5, and the attack plays
 * the animal sound.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class AnimalClaw extends BaseCreatureWeapon
{
	@Override
	protected void init()
	{
		// Runs from create and load once level is set, so both level-scaled values below read the
		// current level.
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;
		actionProps.chargeTime = 800;

		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = DirectEffect.PHY;
		// Copied after range is assigned, so a change to range above also changes how far the
		// effect can reach.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
	}
}
