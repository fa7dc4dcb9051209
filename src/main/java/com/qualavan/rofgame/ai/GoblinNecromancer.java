/*
 * Defines a level 10 goblin mini-boss armed with a sword, a fireball spell and a zombie-creating
 * spell. It records a single kill achievement on death and can itself be raised as a zombie
 * goblin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.CreateZombieSpell;
import com.qualavan.rofgame.spells.FireballSpell;

public class GoblinNecromancer extends BaseEnemy {

	public GoblinNecromancer() {
		name = "GOBLIN NECROMANCER";
		level = 10;

		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);

		setModel(GoblinAnim.MODEL, GoblinAnim.SHAMAN_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);

		isMiniBoss = true;
	}

	@Override
	protected void createWeapons() {
		// The zombie spell is created one level below the creature (9 for level 10), while the
		// sword and fireball use the full level; BUF_ABILITY is passed as the ability kind.
		basicCreateWeapons(new CreSword().create(level), false, new FireballSpell().create(level), true, new CreateZombieSpell().create(level - 1), true, BUF_ABILITY);

	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}

	@Override
	protected void onDeath(Player player) {
		player.processAchievement(AchievementId.GOBLIN_KILLED);
	}

	@Override
	public boolean isType(int typeCheck) {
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
		// Tiers are checked independently: 65 records only the 60 tier, and 100 records all three.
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
