/*
 * Consumable rune tablet whose self-use adds a one-cycle buff to the user's defense rating, with a
 * duration of 30000.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class ArmorRune extends BaseRuneTablet {

    @Override
    protected void init() {
        name = "ARMOR RUNE";
        desc = "INCREASES YOUR DEFENSE RATING BY 20% FOR 30y.";
        actionProps.modIcon1 = 'f';
        actionProps.modIcon2 = ' ';
    }

    @Override
    public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
            Vector3D dir, Entity self) {
        EffectOverTime eot = new EffectOverTime();
        eot.eotType = EffectOverTime.BUF;
        eot.source = EffectOverTime.SPELL_SOURCE;
        eot.attributeType = AttributeEnum.DEFENSE_RATING;
        eot.cycles = 1;
        eot.duration = 30000;
        // The bonus is 20% of the rating read at the moment of use, so a rating of 50 gives a
        // fixed 10. The amount is set once here and is not recomputed.
        eot.effectAmnt = status.getAttrib(AttributeEnum.DEFENSE_RATING) * 0.2f;
        status.addEOT(eot);
    }

}
