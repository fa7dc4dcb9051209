/*
 * A level-9 slime enemy at twice scale, otherwise set up like Amoeba: transparent, breathing
 * water, able to wade to depth 3, with lightning resistance set to -20. Lurking and idling are
 * off, and its empty onDeath adds nothing when it dies.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.CreSword;

public class AmoebaLarge extends BaseEnemy {

    public AmoebaLarge() {
        name = "INTERPHASE AMOEBA";
        level = 9;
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
     * Overrides the inherited death handling with an empty body.
     */
    @Override
    protected void onDeath(Player player) {

    }
}
