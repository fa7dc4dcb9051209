/*
 * Defines the goblin chief boss: a level 4 enemy with a sword and an axe-throw spell, boosted
 * experience and health, and a death that sets the journal quest state and gives the player the
 * journal item. It cannot be hit by collision queries, can be raised as a zombie goblin once dead,
 * and awards headshot achievements by distance.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinChiefAnim;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.items.FriendsJournal;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.spells.AxeThrowSpell;

import java.util.ArrayList;

public class GoblinChief extends BaseEnemy {

	public GoblinChief() {
		name = "GOBLIN CHIEF";
		level = 4;

		GoblinChiefAnim.setDimensions(this);
		GoblinChiefAnim.setAnim(this);

		setModel(GoblinChiefAnim.MODEL, GoblinChiefAnim.SHAMAN_SKIN, GoblinChiefAnim.AXE_MODEL, GoblinChiefAnim.AXE_TEX);
		scaleCreature(1.25f);
	}

	@Override
	protected void createWeapons() {
		// Both weapons are built at level minus GameValues.bossWeaponLevelMod rather than at the
		// creature level, and no third weapon or ability is given (null, NO_ABILITY).
		basicCreateWeapons(new CreSword().create(level - GameValues.bossWeaponLevelMod), false, new AxeThrowSpell().create(level - GameValues.bossWeaponLevelMod), false, null, false, NO_ABILITY);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Must follow basicInitializeStatus, which sets the base values this multiplies; health is
		// then replaced with the boss-scaled value.
		status.exp *= 4;
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level) * GameValues.bossHPMod);
	}

	@Override
	protected void onDeath(Player player) {
		// Base onDeath is not called here, so these achievements, the world state flag and the
		// journal item are this class's whole death handling.
		player.processAchievement(AchievementId.GOBLIN_KILLED);
		player.processAchievement(AchievementId.JOURNAL_RECOVERED);
		gameEnv.setWorldState(QuestWorldStateId.JOURNAL_RECOVERED, "true");

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FriendsJournal()));
		player.receiveItems(items);
	}

	@Override
	public boolean hasDynamicCollision() {
		return false;
	}

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
		// no collision with this creature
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
		// The checks are independent, so a long shot earns every tier it reaches: at 85 the 80 and
		// 60 tiers both fire, and at 100 all three do.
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
