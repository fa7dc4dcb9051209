/*
 * Defines the level 18 final enemy: it sees and hears out to 1000, counts as an epic enemy, and
 * carries a sword, its own spell and a hellhound summon. A timer advanced in each update
 * periodically gives it a disease effect. Dying moves the player to the ending stage, death
 * records the victory and sends the epilogue mail, and looting adds two rings and a cloak.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GovernorAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.items.GovernorsCloak;
import com.qualavan.rofgame.items.GovernorsRing1;
import com.qualavan.rofgame.items.GovernorsRing2;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.GovernorsSpell;
import com.qualavan.rofgame.spells.SummonHellhoundSpell;

import java.util.ArrayList;

public class Governor extends BaseEnemy {

	/**
	 * Time accumulated across update calls; reset to zero each time the disease effect is applied.
	 */
	int selfInfectCounter = 0;

	public Governor() {
		name = "GOVERNOR";
		level = 18;
		GovernorAnim.setDimensions(this);

		GovernorAnim.setAnim(this);

		setModel(GovernorAnim.MODEL, GovernorAnim.GOV_SKIN);
		wanderAIKU.sightRadius = 1000;
		wanderAIKU.hearingRadius = 1000;
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		super.update(timeElapsed, observer);

		selfInfectCounter += timeElapsed;

		// 5 * 60 * 1000 = 300000, and the counter must exceed it. The reset discards any excess,
		// so with steps of 16 the effect fires at 300016 and counting restarts from 0.
		if (selfInfectCounter > 5 * 60 * 1000) {
			EffectOverTime eot = new EffectOverTime();
			eot.effectAmnt = GameValues.getCrePoisonDMG(level);
			// 100 cycles over a duration of 100 * 60 = 6000, with the per-cycle amount taken from
			// the poison damage formula at the creature's level.
			eot.cycles = 100;
			eot.duration = 100 * 60;
			eot.eotType = EffectOverTime.DISEASE;
			addEOT(eot);
			selfInfectCounter = 0;
		}
	}

	@Override
	public boolean isType(int typeCheck) {
		if (typeCheck == Entity.EPIC_ENEMY_TYPE) {
			return true;
		} else {

			return super.isType(typeCheck);
		}
	}

	@Override
	protected void createWeapons() {
		// The hellhound summon is fixed at level 16 instead of following level.
		basicCreateWeapons(new CreSword().create(level), false, new GovernorsSpell().create(level), false, new SummonHellhoundSpell().create(16), true, BUF_ABILITY);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Overrides the base defense rating with a very large constant; the five resistances below
		// are each set to 100.
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, 10000000f);

		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100f);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100f);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 100f);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100f);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, 100f);
	}

	@Override
	protected void onDying(Player player) {
		player.setGameStage(ROFPlayer.ENDING_STAGE);
	}

	@Override
	protected void onDeath(Player player) {
		player.processAchievement(AchievementId.GOVERNOR_DEFEATED);
		gameEnv.setWorldState("QUEST: GOVERNOR_DEFEATED", "true");
		gameEnv.getPlayer().addMail("epilogue");
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marked as taken before the base contents are gathered; the rings and cloak are appended
		// after them.
		itemsTaken = true;
		ArrayList<InventoryItem> items = super.takeContents();
		items.add(new InventoryItem(new GovernorsRing1().create()));
		items.add(new InventoryItem(new GovernorsRing2().create()));
		items.add(new InventoryItem(new GovernorsCloak().create()));
		return items;
	}
}
