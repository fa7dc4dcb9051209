/*
 * Sets up a creature sword attack that deals the full level-based creature weapon damage as
 * physical damage, with a level-based stamina cost and the sword sound.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class CreSword extends BaseCreatureWeapon{

	@Override
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5.0f;
		actionProps.chargeTime = 800;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5.0f;
		actionEffectProps.def1.type = DirectEffect.PHY;
		// The effect range copies actionProps.range, so this line must stay after range is
		// assigned.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.SWORD_SOUND;
	}

}
