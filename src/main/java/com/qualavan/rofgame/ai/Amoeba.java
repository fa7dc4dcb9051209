/*
 * A level-8 slime enemy at twice normal scale that is transparent, breathes water, wades to depth
 * 3 and has its lightning resistance set to -20. Its lurk phase and its wander idle phase are both
 * turned off, so it keeps moving between wander spots.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.CreSword;

public class Amoeba extends BaseEnemy {

    public Amoeba() {
        name = "QUIESCENT AMOEBA";
        level = 8;
        SlimeAnim.setDimensions(this);
        SlimeAnim.setAnim(this);
        setModel(SlimeAnim.MODEL, SlimeAnim.AMOEBA_SKIN);
        scaleCreature(2, false);
        maxWaterDepth = 3;
        hasLurkPhase = false;
        wanderAIKU.hasIdlePhase = false;
    }

    @Override
    protected void createWeapons() {
        basicCreateWeapons(new CreSword().create(level), null);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
        status.isWaterBreathing = true;
        status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20f);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Replaces the inherited death handling with nothing, so this amoeba's death adds no objects.
     */
    @Override
    protected void onDeath(Player player) {

    }
}
