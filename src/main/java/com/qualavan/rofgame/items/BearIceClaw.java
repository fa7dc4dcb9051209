/*
 * Sets up a creature claw attack that splits bear-scaled damage into two slots: a physical half in
 * def1 and an ice half in def2.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class BearIceClaw extends BaseCreatureWeapon{

    @Override
    protected void init(){
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 5.0f;
        actionProps.chargeTime = 800;
        // Only the two-slot attacks here set def2Mult, and always to 1, alongside the def2 values.
        actionEffectProps.def2Mult = 1;
        actionEffectProps.critical = 5.0f;
        actionEffectProps.def1.type = DirectEffect.PHY;
        // With a base damage of 10, each half is 10*0.5*1.5 = 7.5, so the two slots add up to
        // BearClaw's 15.
        actionEffectProps.def1.amount = (GameValues.getCreWeapDMG(level)*0.5f)
            *BearClaw.BEAR_CLAW_MULT;

        actionEffectProps.def2.type = DirectEffect.ICE;
        actionEffectProps.def2.amount = (GameValues.getCreWeapDMG(level)*0.5f)
            *BearClaw.BEAR_CLAW_MULT;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
    }

}
