/*
 * Rune tablet whose self-use places a magic storage chest just above the ground at the user's
 * position. It also adds a sparkle particle emitter at the user's original position.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.special.StorageChestMagic;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.particle.ChestSparkleEmitter;

public class MagicChestRune extends BaseRuneTablet {

    @Override
    protected void init() {
        name = "MAGIC CHEST RUNE";
        desc = "CREATE A MAGIC CHEST THAT LETS YOU ACCESS THE ITEMS IN YOUR STORAGE CHEST AT BASE CAMP.";
        actionProps.modIcon1 = 'â';
    }

    @Override
    public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
            Vector3D dir, Entity self) {
        WorldVector3D chestPos = new WorldVector3D();
        chestPos.setTo(pos);
        // The chest is raised one unit above the terrain, for example at 13.0 where the ground is
        // 12.0, whereas the gatestone rune sits exactly at ground height.
        chestPos.h = env.getTerrainHeight(pos.wux, pos.wuy)+1.0f;
        env.addObject(new StorageChestMagic().create(chestPos, new SpawnPointId()));
        env.addParticle(new ChestSparkleEmitter(pos));
    }
}
