package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;

/**
 * Gives a larger slime a longer reaching attack. It overrides init fully without calling
 * SlimeAttack.init, so none of the parent's settings apply. It deals full level-scaled PHY damage
 * at range 12 for a fixed stamina cost of 10.
 */
public class GiantSlimeAttack extends SlimeAttack {

    @Override
    protected void init() {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = 10;
        actionProps.range = 12;
        actionProps.chargeTime = 1000;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
        actionEffectProps.critical = 5;
        actionEffectProps.def1.type = DirectEffect.PHY;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = ActionEffectProps.ANIMAL_SOUND;
    }


}
