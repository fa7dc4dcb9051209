/*
 * Consumable rune tablet that, when used on oneself, adds one buff to the user's status. The buff
 * is 5 spell skill points from a spell source, runs for one cycle and has a duration of 30000.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class ArcaneRune extends BaseRuneTablet {

    @Override
    protected void init() {
        name = "ARCANE RUNE";
        desc = "INCREASES YOUR SPELLS SKILL BY 5 FOR 30y.";
        actionProps.modIcon1 = 'g';
        actionProps.modIcon2 = ' ';
    }

    @Override
    public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
            Vector3D dir, Entity self) {
        // Each use builds its own effect object rather than reusing one across uses.
        EffectOverTime eot = new EffectOverTime();
        eot.eotType = EffectOverTime.BUF;
        eot.source = EffectOverTime.SPELL_SOURCE;
        eot.attributeType = AttributeEnum.SPL_SKILL_PTS;
        eot.cycles = 1;
        eot.duration = 30000;
        eot.effectAmnt = 5;
        status.addEOT(eot);
    }

}
