/*
 * Defines a level 2 sword-armed goblin that flags headshot-kill notification, records two goblin
 * achievements on death, awards headshot tiers by distance, and can be raised as a zombie goblin
 * once dead.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

public class GoblinElite extends BaseEnemy {


	public GoblinElite() {
		name = "GOBLIN ELITE";
		level = 2;

		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);

		setModel(GoblinAnim.MODEL, GoblinAnim.GREEN_SKIN, GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);

		notifyOfHeadshotKill = true;
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new CreSword().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}

	@Override
	protected void onDeath(Player player) {
		// Base death handling runs first, then both achievements are recorded.
		super.onDeath(player);
		player.processAchievement(AchievementId.GOBLIN_KILLED);
		player.processAchievement(AchievementId.GOBLIN_ELITE_KILLED);
	}

	@Override
	public void onPlayerHeadshotKill(float distance) {
		super.onPlayerHeadshotKill(distance);
		// Each tier is tested on its own, so a distance of 70 records only the 60 tier, and
		// anything under 60 records none.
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

	@Override
	public boolean isType(int typeCheck) {
		// Only a dead elite answers ZOMBIEABLE itself; every other query goes to the base class.
		if (typeCheck == Entity.ZOMBIEABLE && dead) {
			return true;
		} else {

			return super.isType(typeCheck);
		}
	}

	@Override
	public SummonedCreature getZombie() {
		return new ZombieGoblin();
	}

}
