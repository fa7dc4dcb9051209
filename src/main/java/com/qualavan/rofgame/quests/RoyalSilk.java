/*
 * Defines a level-7 job-board quest that completes on one royal silk achievement and rewards a
 * silk armor item in place of the default gold.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.SilkArmor;

import java.util.ArrayList;

public class RoyalSilk extends StandardQuest {

	public RoyalSilk(){
		super(7,1.0f,"royal silk",NPCId.JOB_BOARD);
	}

	protected void populateInfo(){
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("ROYAL SILK",1,AchievementId.ROYAL_SILK_FOUND));
	}
	
	/**
	 * A new list is built on each call, because both the rewards description and the hand-out call
	 * this.
	 */
	protected ArrayList<InventoryItem> getRewardsList(){
		ArrayList<InventoryItem> rewards=new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new SilkArmor().create()));
		return rewards;
	}
	
}
