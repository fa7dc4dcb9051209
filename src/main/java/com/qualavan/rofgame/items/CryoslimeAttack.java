/*
 * Replaces SlimeAttack's setup so the attack deals level-based ice damage in the first damage
 * slot, with the animal sound.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

public class CryoslimeAttack extends SlimeAttack{

    @Override
    protected void init(){
        actionProps.targetingType = ActionProps.AIMED;
        // Stamina cost is a fixed 10 at every level, unlike the creature weapons here that use
        // getCreWeapStamina.
        actionProps.staminaCost = 10.0f;
        actionProps.range = 5.0f;
        actionProps.chargeTime = 800;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
        actionEffectProps.critical = 5.0f;
        actionEffectProps.def1.type = DirectEffect.ICE;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
    }

}
