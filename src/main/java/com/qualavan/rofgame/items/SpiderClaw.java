package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Configures a spider claw in init that deals 0.75 of getCreWeapDMG(level) as PHY damage at range
 * 5, with stamina cost scaled by level. It carries a poison effect over time whose strength also
 * scales with level.
 */
public class SpiderClaw extends BaseCreatureWeapon {

    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 5;
        actionProps.chargeTime = 800;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.75f;
        actionEffectProps.critical = 5;
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
        // Paired with the effect below, which is built anew on each init call. It is marked as
        // poison, typed POISONED and sourced from the attack. It takes its amount from
        // getCrePoisonDMG(level) and runs 5 cycles over a duration of 6000.
        actionEffectProps.eotPct = 20;
        actionEffectProps.eot = new EffectOverTime();
        actionEffectProps.eot.isPoison = true; 
        actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level);
        actionEffectProps.eot.cycles = 5;
        actionEffectProps.eot.duration = 6000;
        actionEffectProps.eot.eotType = EffectOverTime.POISONED;
        actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;
    }

}
