package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Configures a creature claw in init whose damage splits evenly into a PHY part and an ICE part,
 * each half of getCreWeapDMG(level). Stamina cost also scales with level through
 * getCreWeapStamina, and maxRange follows the range of 5.
 */
public class IceAnimalClaw extends BaseCreatureWeapon {
    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 5;
        actionProps.chargeTime = 800;
        // Set to 1 together with the def2 settings below; those settings hold the ICE half.
        actionEffectProps.def2Mult = 1;
        actionEffectProps.critical = 5;
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.5f;
        actionEffectProps.def2.type = DirectEffect.ICE;
        actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level)*.5f;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
    }
}
