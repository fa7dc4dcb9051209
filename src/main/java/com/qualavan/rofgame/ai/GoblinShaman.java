/*
 * Defines a level 4 goblin whose spells come from one of five loadouts, drawn when its weapons are
 * built from a static distribution shared by all shamans. Three loadouts pair a ranged elemental
 * spell with the matching touch spell under POWER_ABILITY. The other two pair poison weakness with
 * spider summoning, or fireball with armor, under BUF_ABILITY. Death records a goblin kill,
 * headshots award tiers by distance, and a dead shaman can be raised as a zombie goblin.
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
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.SummonSpiderSpell;
import com.qualavan.rofgame.spells.WeaknessToPoisonSpell;

import java.util.Random;

public class GoblinShaman extends BaseEnemy {

	/**
	 * These ids serve both as distribution bucket ids and as the case labels in createWeapons, so
	 * the two must match.
	 */
	static final int SUMMON_LOADOUT = 1;
	static final int FIRE_LOADOUT = 2;
	static final int ICE_LOADOUT = 3;
	static final int LIT_LOADOUT = 4;
	static final int ARMOR_LOADOUT = 5;

	static Distribution spellLoadoutDistrib = new Distribution();
	static {
		// FIRE_LOADOUT is the only bucket added, with weight 35, before the distribution is
		// normalized.
		spellLoadoutDistrib.addBucket(FIRE_LOADOUT, 35f);
		spellLoadoutDistrib.normalize();
	}

	public GoblinShaman() {
		name = "GOBLIN SHAMAN";
		level = 4;
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);

		setModel(GoblinAnim.MODEL, GoblinAnim.SHAMAN_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
	}

	@Override
	protected void createWeapons() {
		// A new Random is made on each call, so each shaman draws its loadout independently when
		// its weapons are built.
		Random rand = new Random();
		int spellLoadout = spellLoadoutDistrib.getId(rand);

		switch (spellLoadout) {
			case FIRE_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false,
						new FireballSpell().create(level), true,
						new BurningTouchSpell().create(level), true, POWER_ABILITY);

				break;
			case ICE_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new IceShardSpell().create(level), true,
						new ChillingTouchSpell().create(level), true, POWER_ABILITY);

				break;
			case LIT_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false,
						new BallLightningSpell().create(level), true,
						new ShockingTouchSpell().create(level), true, POWER_ABILITY);
				break;
			case SUMMON_LOADOUT:
				// Unlike the other loadouts, the flag after the summon spell is false here.
				basicCreateWeapons(new CreSword().create(level), false,
						new WeaknessToPoisonSpell().create(level), true,
						new SummonSpiderSpell().create(level), false, BUF_ABILITY);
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
		// A headshot at 100 records all three tiers because each check stands alone.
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
