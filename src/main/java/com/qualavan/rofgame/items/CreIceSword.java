/*
 * Sets up a creature sword attack that splits level-based damage evenly between a physical slot
 * and an ice slot, with no extra multiplier.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class CreIceSword extends BaseCreatureWeapon{

	@Override
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5.0f;
		actionProps.chargeTime = 800;
		// A base damage of 10 gives 5 physical plus 5 ice, the same total as CreSword's 10.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)/2.0f;
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.def2Mult = 1;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level)/2.0f;
		actionEffectProps.def2.type = DirectEffect.ICE;
		actionEffectProps.critical = 5.0f;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.SWORD_SOUND;
	}

}
