package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Configures a weak creature melee attack in init. It aims at targets within range 5 at no stamina
 * cost and deals PHY damage equal to 0.35 of getCreWeapDMG(level), with critical set to 0.
 */
public class GruntClub extends BaseCreatureWeapon {

    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.range = 5;
        actionProps.chargeTime = 800;
        actionProps.staminaCost = 0;
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.35f;
        actionEffectProps.critical = 0;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.SWORD_SOUND;
    }

}
