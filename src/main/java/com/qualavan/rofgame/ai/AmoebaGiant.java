/*
 * A level-9 slime mini-boss at five times scale that moves at custom speed 0.2 and attacks with
 * GiantSlimeAttack. It is transparent, breathes water and does not lurk or idle. When it dies it
 * splits into two Amoebas at its position.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GiantSlimeAttack;

public class AmoebaGiant extends BaseEnemy {

    public AmoebaGiant() {
        name = "MIOTIC AMOEBA";
        level = 9;
        SlimeAnim.setDimensions(this);
        SlimeAnim.setAnim(this);
        setModel(SlimeAnim.MODEL, SlimeAnim.AMOEBA_SKIN);
        customSpeed = 0.2f;
        maxWaterDepth = 3;
        scaleCreature(5, false);
        isMiniBoss = true;
        hasLurkPhase = false;
        wanderAIKU.hasIdlePhase = false;
    }

    @Override
    protected void createWeapons() {
        basicCreateWeapons(new GiantSlimeAttack().create(level), null);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
        status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20f);
        status.isWaterBreathing = true;
        // Set after basicInitializeStatus(level), this replaces its maximum health with 65% of
        // GameValues.getCreHP at the creature's level.
        status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level) * 0.65f);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    protected void onDeath(Player player) {

        WorldVector3D newPos = new WorldVector3D();
        newPos.setTo(pos);

        // The first offspring gets a -50 MOVE_MOD, and recalcAttribs runs before it is spun 180
        // and added to the world; the second Amoeba is added unchanged at the same position.
        Amoeba slowOne = (Amoeba) new Amoeba().create(newPos, new SpawnPointId());
        slowOne.status.setBaseAttrib(AttributeEnum.MOVE_MOD, -50);
        slowOne.status.recalcAttribs();
        slowOne.spin(180);
        gameEnv.addObject(slowOne);

        gameEnv.addObject(new Amoeba().create(newPos, new SpawnPointId()));
    }
}
