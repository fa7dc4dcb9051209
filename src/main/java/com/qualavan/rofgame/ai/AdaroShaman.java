/*
 * A level-11 water-breathing Adaro mini-boss with a staff model, able to go as deep as 100. Its
 * weapon set combines a sword with BallLightning and SummonGar spells, all created at its own
 * level. Like the other Adaro enemies, it records ADARO_KILLED when its contents are taken,
 * becomes zombieable when dead, raises as a ZombieGoblin and awards headshot distance
 * achievements.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.SummonGarSpell;

import java.util.ArrayList;

public class AdaroShaman extends BaseEnemy {

    public AdaroShaman() {
        name = "ADARO SHAMAN";
        level = 11;
        GoblinAnim.setDimensions(this);
        GoblinAnim.setAnim(this);
        setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
        maxWaterDepth = 100f;
        isMiniBoss = true;

    }

    @Override
    protected void createWeapons() {
        // The sword is passed with false and both spells with true, and BUF_ABILITY goes last;
        // each item is built at this creature's level.
        basicCreateWeapons(new CreSword().create(level), false,
                new BallLightningSpell().create(level), true,
                new SummonGarSpell().create(level), true,
                BUF_ABILITY);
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
        // A dead shaman reports zombieable; everything else is answered by the inherited isType.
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

        // The checks are independent ifs, so an 85-unit headshot triggers both the 80m and 60m
        // achievements.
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
