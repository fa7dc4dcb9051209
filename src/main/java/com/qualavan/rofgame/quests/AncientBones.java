/*
 * Job-board quest that needs three ancient bones found and rewards a stack of bone tea.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BoneTea;

import java.util.ArrayList;

public class AncientBones extends StandardQuest {

	public AncientBones() {
		super(10, 1.0f, "ancient bones", NPCId.JOB_BOARD);
	}
	
	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// Each ANCIENT_BONE_FOUND achievement advances this counter toward its target of 3.
		counterInfo.add(new AchievementCounterInfo("BONES FOUND", 3, AchievementId.ANCIENT_BONE_FOUND));
	}
	
	protected ArrayList<InventoryItem> getRewardsList() {
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		
		// 2 is added to the created tea's quantity, and it is returned as the only entry in the
		// list.
		GameItem itm = new BoneTea().create(3, false);
		itm.addQuantity(2);
		rewards.add(new InventoryItem(itm));
		
		return rewards;
	}
}
