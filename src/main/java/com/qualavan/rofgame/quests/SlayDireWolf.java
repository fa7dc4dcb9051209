/*
 * Defines a level-7 job-board quest completed by one dire wolf kill achievement. It has a fixed
 * map marker, and its reward is gamekeeper's boots and gloves instead of gold.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.GamekeepersBoots;
import com.qualavan.rofgame.items.GamekeepersGloves;

import java.util.ArrayList;

public class SlayDireWolf extends StandardQuest {

	public SlayDireWolf(){
		super(7,1.0f,"dire wolf",NPCId.JOB_BOARD);
	}

	protected void populateInfo(){
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("DIRE WOLF HIDE",1,AchievementId.DIRE_WOLF_KILLED));
	}
	

	/**
	 * This only delegates, so turn-in sets COMPLETE and then grants XP plus both items through
	 * StandardQuest.
	 */
	public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player){
		super.processTurnIn(gameEnv, player);
	}

	public boolean hasMapLocation(){
		return true;
	}
	
	public void getQuestMapLocation(GameEnvironment gameEnv,WorldVector3D ulc,WorldVector3D lrc){
		// Both corners use the same fixed coordinates, so the marker is a single point.
		setToULC(ulc,2,3,50000);
		setToLRC(lrc,2,3,50000);
	}
	
	/**
	 * Replaces the default gold reward, so the REWARDS section lists the boots and the gloves.
	 */
	protected ArrayList<InventoryItem> getRewardsList(){
		ArrayList<InventoryItem> rewards=new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new GamekeepersBoots().create()));
		rewards.add(new InventoryItem(new GamekeepersGloves().create()));
		return rewards;
	}
}
