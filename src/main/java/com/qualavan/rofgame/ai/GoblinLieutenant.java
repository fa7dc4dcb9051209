/*
 * Defines a level 4 sword-armed goblin with plain base stats, one kill achievement on death,
 * headshot achievements by distance, and conversion to a zombie goblin after death.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

public class GoblinLieutenant extends BaseEnemy {

	public GoblinLieutenant() {
		name = "GOBLIN LIEUTENANT";
		level = 4;

		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);

		setModel(GoblinAnim.MODEL, GoblinAnim.GREEN_SKIN, GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);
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
		// Base onDeath is not invoked; recording the kill is the only death effect here.
		player.processAchievement(AchievementId.GOBLIN_KILLED);
	}

	@Override
	public boolean isType(int typeCheck) {
		// True only for ZOMBIEABLE on a dead lieutenant; any other query, or ZOMBIEABLE while
		// alive, is answered by the base class.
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

	@Override
	public void onPlayerHeadshotKill(float distance) {
		super.onPlayerHeadshotKill(distance);
		// A headshot at 100 or more records all three tiers, since none of these checks is an else
		// branch.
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
