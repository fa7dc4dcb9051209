/*
 * Defines the level-14 short-faced bear, a black-skinned BaseBear at 1.5 scale. Looting it records
 * an achievement before falling back to the usual bear loot.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class ShortFacedBear extends BaseBear {

	public ShortFacedBear() {
		super();
		this.level = 14;
		this.name = "SHORT-FACED BEAR";
		this.setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		this.scaleCreature(1.5f);
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Records the achievement on every call to takeContents, then returns whatever BaseBear
		// provides.
		gameEnv.getPlayer().processAchievement(AchievementId.SHORT_FACED_BEAR_KILLED);
		return super.takeContents();
	}
}
