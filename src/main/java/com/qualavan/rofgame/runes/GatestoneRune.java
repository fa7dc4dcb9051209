/*
 * Rune tablet whose self-use places a temporary gatestone at the user's position, set at the
 * terrain height there. It also adds a sparkle particle emitter at the user's original position.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.special.GateStoneTemp;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.particle.ChestSparkleEmitter;

public class GatestoneRune extends BaseRuneTablet {

    @Override
    protected void init() {
        name = "GATESTONE RUNE";
        desc = "CREATE A TEMPORARY GATESTONE ANYWHERE.";
        // Only modIcon1 is set, so modIcon2 keeps whatever value ActionProps starts with.
        actionProps.modIcon1 = 'Ì';
    }

    @Override
    public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
            Vector3D dir, Entity self) {
        WorldVector3D gsPos = new WorldVector3D();
        // Working on a new vector means the height change below does not alter the caller's pos.
        gsPos.setTo(pos);
        gsPos.h = env.getTerrainHeight(pos.wux, pos.wuy);
        env.addObject(new GateStoneTemp().create(gsPos, new SpawnPointId(), env));
        env.addParticle(new ChestSparkleEmitter(pos));
    }
}
