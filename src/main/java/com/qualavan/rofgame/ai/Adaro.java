/*
 * A level-9 goblin-model sword enemy that breathes water, wades only to depth 1.5 and has its
 * lightning resistance set to -20. Taking its contents records the ADARO_KILLED achievement before
 * the inherited loot is returned. Once dead it counts as zombieable and raises as a ZombieGoblin,
 * and headshot kills award distance achievements after the inherited handling.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class Adaro extends BaseEnemy {

    public Adaro() {
        name = "ADARO";
        level = 9;
        GoblinAnim.setDimensions(this);
        GoblinAnim.setAnim(this);
        setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN, GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);
        maxWaterDepth = 1.5f;
        notifyOfHeadshotKill = true;

    }

    @Override
    protected void createWeapons() {
        basicCreateWeapons(new CreSword().create(level), null);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
        // These follow basicInitializeStatus(level), so they are applied on top of the level-based
        // setup.
        status.isWaterBreathing = true;
        status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20.0f);
    }

    @Override
    public ArrayList<InventoryItem> takeContents() {
        // Fires on every call, before the inherited loot is gathered.
        gameEnv.getPlayer().processAchievement(AchievementId.ADARO_KILLED);
        return super.takeContents();
    }

    @Override
    public boolean isType(int typeCheck) {
        // Only a dead Adaro answers true here; every other check defers to the inherited answer.
        if (typeCheck == Entity.ZOMBIEABLE && dead == true) {
            return true;
        } else {
            return super.isType(typeCheck);
        }
    }

    @Override
    public SummonedCreature getZombie() {
        return new ZombieGoblin();
    }

    @Override
    public void onPlayerHeadshotKill(float distance) {
        super.onPlayerHeadshotKill(distance);

        // The tiers are separate ifs, not else-if, so a long shot earns every lower tier too: at
        // 85 the 80m and 60m achievements fire, at 100 all three.
        if (distance >= 100) {
            gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
        }
        if (distance >= 80) {
            gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
        }
        if (distance >= 60) {
            gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
        }
    }
}
