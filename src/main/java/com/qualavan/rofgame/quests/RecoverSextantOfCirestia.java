/*
 * Defines a level-15 job-board quest completed by one sextant-found achievement. On turn-in it
 * removes the item in the sextant category before granting XP and the default gold reward.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameItem;

import java.util.ArrayList;

public class RecoverSextantOfCirestia extends StandardQuest {

	public RecoverSextantOfCirestia(){
		// Difficulty 1.0 makes the XP 1.5 times the level-15 base; "sextant" is the key for the
		// title, description and turn-in strings.
		super(15,1.0f,"sextant",NPCId.JOB_BOARD);
	}

	protected void populateInfo(){
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("SEXTANT RECOVERED",1,AchievementId.SEXTANT_FOUND));
	}
	
	protected void giveRewards(GameEnvironment gameEnv,ROFPlayer player){
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		// Takes the sextant out of the inventory so the quest item is given up on hand-in.
		player.status.inventory.dropItemInCategory(GameItem.SEXTANT_CAT);
		player.receiveItems(getRewardsList());
	}
	
	public boolean hasMapLocation(){
		return true;
	}
	
	public void getQuestMapLocation(GameEnvironment gameEnv,WorldVector3D ulc,WorldVector3D lrc){
		// Fixed coordinates, the same for both corners, give a single-point marker.
		setToULC(ulc,1,-1,10000);
		setToLRC(lrc,1,-1,10000);
	}
	
}
