package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Configures a creature attack in init by filling the inherited actionProps and actionEffectProps.
 * It aims at targets within range 5 at no stamina cost and deals two damage parts scaled by level:
 * ICE at half of getCreWeapDMG(level) and DRAIN at a third of it.
 */
public class GhostClaw extends BaseCreatureWeapon {

    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.range = 5;
        actionProps.chargeTime = 800;
        actionProps.staminaCost = 0;
        actionEffectProps.def1.type = DirectEffect.ICE;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)/2;
        actionEffectProps.def2Mult = 1;
        actionEffectProps.def2.type = DirectEffect.DRAIN;
        actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level)/3;
        actionEffectProps.critical = 10;
        // Copied from the range set above, so range must be assigned before this line.
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.eotPct = 50;
        actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
    }

}
