/*
 * Sets up a creature attack at a range of 5 whose physical damage is the level-based creature
 * weapon damage scaled by BEAR_CLAW_MULT.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class BearClaw extends BaseCreatureWeapon{

    /**
     * This is public, static and not final, and BearIceClaw also reads it, so changing it rescales
     * both claw attacks.
     */
    public static float BEAR_CLAW_MULT = 1.5f;

    @Override
    protected void init(){
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 5.0f;
        actionProps.chargeTime = 800;
        // For example, a base damage of 10 gives 10*1.5 = 15.
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*BEAR_CLAW_MULT;
        actionEffectProps.critical = 5.0f;
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
    }

}
