package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Configures a slime attack in init that deals CORODE damage equal to 0.8 of getCreWeapDMG(level)
 * at range 5. It charges for 1000 against the 800 used by most claws. GiantSlimeAttack replaces
 * this init entirely instead of building on it.
 */
public class SlimeAttack extends BaseCreatureWeapon {

    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 5;
        actionProps.chargeTime = 1000;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.8f;
        actionEffectProps.critical = 5;
        actionEffectProps.def1.type = DirectEffect.CORODE;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
    }


}
