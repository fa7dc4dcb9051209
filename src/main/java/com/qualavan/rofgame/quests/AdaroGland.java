/*
 * Job-board quest with a single counter that needs five Adaro kills, and a reward of a stack of
 * water-breathing potions.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.WaterBreathing2Potion;

import java.util.ArrayList;

public class AdaroGland extends StandardQuest {
	public AdaroGland() {
		super(9, 1.0f, "adaro gland", NPCId.JOB_BOARD);
	}
	
	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// The gland label is fed by ADARO_KILLED, so each kill achievement counts as one gland.
		counterInfo.add(new AchievementCounterInfo("ADARO GLANDS", 5, AchievementId.ADARO_KILLED));
	}
	
	protected ArrayList<InventoryItem> getRewardsList() {
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		
		// The created potion gets 2 added to its quantity before it is wrapped as the one reward
		// entry.
		GameItem itm = new WaterBreathing2Potion().create(2, false);
		itm.addQuantity(2);
		rewards.add(new InventoryItem(itm));
		
		return rewards;
	}
}
