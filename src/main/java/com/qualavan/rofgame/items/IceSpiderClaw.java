package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Configures a spider claw in init that deals half of getCreWeapDMG(level) as PHY and half as ICE.
 * With eotPct 35 it also carries an effect over time that lowers the target's ICE_RESIST. Stamina
 * cost scales with level, and maxRange follows the range of 5.
 */
public class IceSpiderClaw extends BaseCreatureWeapon {

    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 5;
        actionProps.chargeTime = 800;
        actionEffectProps.critical = 5;
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level)*.5f;
        actionEffectProps.def2.type = DirectEffect.ICE;
        actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level)*.5f;
        actionEffectProps.def2Mult = 1;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
        actionEffectProps.eotPct = 35;
        // A new EffectOverTime is built on each init call and then filled in field by field. It is
        // a DEBUF aimed at ICE_RESIST with effectAmnt -50, one cycle and a duration of 30000,
        // marked as poison and as coming from an attack.
        actionEffectProps.eot = new EffectOverTime();
        actionEffectProps.eot.isPoison = true; 
        actionEffectProps.eot.effectAmnt = -50;
        actionEffectProps.eot.cycles = 1;
        actionEffectProps.eot.duration = 30000;
        actionEffectProps.eot.eotType = EffectOverTime.DEBUF;
        actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
        actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;
    }
}
