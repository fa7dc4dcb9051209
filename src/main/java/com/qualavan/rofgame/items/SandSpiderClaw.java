package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Configures a spider claw in init that deals full getCreWeapDMG(level) as PHY damage at range 5.
 * It has no second damage part and no effect over time, and its stamina cost scales with level
 * through getCreWeapStamina.
 */
public class SandSpiderClaw extends BaseCreatureWeapon {  

    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 5;
        actionProps.chargeTime = 800;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
        actionEffectProps.critical = 5;
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.HISS_SOUND;
    }

}
