/*
 * Defines a level 3 goblin mini-boss whose spells are chosen once, in createWeapons, from loadouts
 * drawn from a static distribution shared by every occultist. Each loadout pairs a weakness or
 * fireball spell with a touch, summon or armor spell, all at the creature level, alongside a
 * sword. The goblin records a kill achievement on death, awards headshot tiers by distance and can
 * be raised as a zombie goblin.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.ArmorSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.SummonSpiderSpell;
import com.qualavan.rofgame.spells.WeaknessToFireSpell;
import com.qualavan.rofgame.spells.WeaknessToIceSpell;
import com.qualavan.rofgame.spells.WeaknessToPoisonSpell;
import com.qualavan.rofgame.spells.WeaknessToShockSpell;

import java.util.Random;

public class GoblinOccultist extends BaseEnemy {

	/**
	 * These ids are both the bucket ids stored in spellLoadoutDistrib and the case labels
	 * createWeapons switches on, so each must stay distinct and match in both places.
	 */
	static final int SUMMON_LOADOUT = 1;
	static final int WEAKEN_FIRE_LOADOUT = 2;
	static final int WEAKEN_ICE_LOADOUT = 3;
	static final int WEAKEN_LIT_LOADOUT = 4;
	static final int ARMOR_LOADOUT = 5;

	/**
	 * Static, so every occultist shares one distribution, filled once when the class loads.
	 */
	static Distribution spellLoadoutDistrib = new Distribution();
	static {
		// Only the WEAKEN_ICE_LOADOUT bucket is registered, with weight 100, before the
		// distribution is normalized.
		spellLoadoutDistrib.addBucket(WEAKEN_ICE_LOADOUT, 100f);
		spellLoadoutDistrib.normalize();
	}

	public GoblinOccultist() {
		name = "GOBLIN OCCULTIST";
		level = 3;
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);

		setModel(GoblinAnim.MODEL, GoblinAnim.GREEN_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);

		isMiniBoss = true;
		useRangeOnce = true;
	}

	@Override
	protected void createWeapons() {
		// A fresh Random is made on each call; the drawn id selects which case builds the weapons.
		Random rand = new Random();
		int spellLoadout = spellLoadoutDistrib.getId(rand);

		switch (spellLoadout) {
			case WEAKEN_FIRE_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new WeaknessToFireSpell().create(level), true,
						new BurningTouchSpell().create(level), true, POWER_ABILITY);
				break;
			case WEAKEN_ICE_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new WeaknessToIceSpell().create(level), true, new ChillingTouchSpell().create(level), true, POWER_ABILITY);
				break;
			case WEAKEN_LIT_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new WeaknessToShockSpell().create(level), true, new ShockingTouchSpell().create(level), true, POWER_ABILITY);
				break;
			case SUMMON_LOADOUT:
				// This loadout pairs poison weakness with spider summoning and uses BUF_ABILITY,
				// as ARMOR_LOADOUT does; the elemental loadouts use POWER_ABILITY.
				basicCreateWeapons(new CreSword().create(level), false, new WeaknessToPoisonSpell().create(level), true,
						new SummonSpiderSpell().create(level), true, BUF_ABILITY);
				break;
			case ARMOR_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new FireballSpell().create(level), true, new ArmorSpell().create(level), true, BUF_ABILITY);
				break;
		}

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
		// Independent checks: a headshot at 90 records the 80 and 60 tiers.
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
