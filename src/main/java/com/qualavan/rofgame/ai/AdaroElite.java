/*
 * A level-11 variant of the Adaro goblin sword enemy that breathes water and can go as deep as
 * 100. Unlike Adaro, it keeps the default lightning resistance and does not set
 * notifyOfHeadshotKill. Taking its contents records ADARO_KILLED before the inherited loot is
 * returned, and a dead one is zombieable and raises as a ZombieGoblin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class AdaroElite extends BaseEnemy {

    public AdaroElite() {
        name = "ADARO ELITE";
        level = 11;
        GoblinAnim.setDimensions(this);
        GoblinAnim.setAnim(this);
        setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN, GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);
        maxWaterDepth = 100f;
    }

    @Override
    protected void createWeapons() {
        basicCreateWeapons(new CreSword().create(level), null);
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
        status.isWaterBreathing = true;
    }

    @Override
    public ArrayList<InventoryItem> takeContents() {
        gameEnv.getPlayer().processAchievement(AchievementId.ADARO_KILLED);
        return super.takeContents();
    }

    @Override
    public boolean isType(int typeCheck) {
        // The zombieable answer depends on death; a living one, or any other type check, goes to
        // the inherited isType.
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

        // Each threshold is tested on its own, so a shot at 100 or more grants all three
        // achievements and one at 70 grants only the 60m one.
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
