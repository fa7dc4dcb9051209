/*
 * Defines a level-15 mini-boss shown as CAPTAIN BLYTHE, with the guardian model and sword, who can
 * go into water up to depth 100 and breathes there. It fights with the weak ghost blade and two
 * spells. Looting its corpse adds the full GhostBlade to the parent's loot. On death the player
 * gets the sextant, its achievement and the matching world state flag.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.GhostBlade;
import com.qualavan.rofgame.items.GhostBladeWeak;
import com.qualavan.rofgame.items.SextantOfCirestia;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.SummonGarSpell;

import java.util.ArrayList;

public class CaptainCutler extends BaseEnemy{

	public CaptainCutler() {
		name = "CAPTAIN BLYTHE";
		level = 15;
		GuardianAnim.setDimensions(this);
		GuardianAnim.setAnim(this);
		this.setModel(GuardianAnim.MODEL, GuardianAnim.CAPTAIN_SKIN, GuardianAnim.SWORD_MODEL, GuardianAnim.SWORD_TEX);
		isMiniBoss = true;
		maxWaterDepth = 100;
		notifyOfHeadshotKill = false;
	}

	protected void createWeapons() {
		// The spells are created below the creature's level. At level 15, ball lightning is made
		// at level 13 and the summon at level 12.
		basicCreateWeapons(
				new GhostBladeWeak().create(), false,
				new BallLightningSpell().create(level - 2), true,
				new SummonGarSpell().create(level - 3), true, BUF_ABILITY);
	}

	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Overwrites HEALTH_MAX after the basic setup with 60% of the usual HP for its level.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level) * 0.6f);
		// Physical and poison resist are set to 100 and ice to 10, while lightning gets a negative
		// resist of -10.
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, -10);
		status.isWaterBreathing = true;
	}

	protected void onDeath(Player player) {
		player.processAchievement(AchievementId.SEXTANT_FOUND);
		gameEnv.setWorldState(QuestWorldStateId.SEXTANT_FOUND, "true");
		ArrayList<InventoryItem> items = new ArrayList<>();
		items.add(new InventoryItem(new SextantOfCirestia()));
		player.receiveItems(items);
	}

	public ArrayList<InventoryItem> takeContents(){
		// Keeps whatever the parent yields and adds the ghost blade on top.
		ArrayList<InventoryItem> items = super.takeContents();
		items.add(new InventoryItem(new GhostBlade().create()));
		return items;
	}

	public boolean isTransparent() {
		return true;
	}
}
