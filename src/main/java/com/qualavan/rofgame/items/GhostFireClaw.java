package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Sets up a creature attack in init that matches GhostClaw except that the first damage part is
 * FIRE instead of ICE. Both parts scale with level through getCreWeapDMG: FIRE takes half and
 * DRAIN a third, with range 5 and no stamina cost.
 */
public class GhostFireClaw extends BaseCreatureWeapon {  
    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.range = 5;
        actionProps.chargeTime = 800;
        actionProps.staminaCost = 0;
        actionEffectProps.def1.type = DirectEffect.FIRE;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)/2;
        actionEffectProps.def2Mult = 1;
        actionEffectProps.def2.type = DirectEffect.DRAIN;
        actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level)/3;
        actionEffectProps.critical = 10;
        // Reads actionProps.range, so that value must already be set.
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.eotPct = 50;
        actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
    }
}
