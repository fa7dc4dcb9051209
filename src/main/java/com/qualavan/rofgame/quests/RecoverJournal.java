/*
 * Runs a level-4 main quest that finishes on a single achievement, recovering the journal, and is
 * turned in to the professor NPC. When that achievement arrives, processAchievement sets the one
 * flag and moves the quest to TURN_IN. Turn-in then pays XP and gold, sets a world-state flag and
 * marks the quest COMPLETE. The flag is written after the base quest data in store and read back
 * in the same order in load.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gold;

import java.io.IOException;
import java.util.ArrayList;

public class RecoverJournal extends Quest {

	/**
	 * Both rewards are fixed at construction from the level-4 values; gold is three times the
	 * per-kill gold at that level.
	 */
	int xpReward;
	int goldReward;
	boolean journalRecovered;
	
	public RecoverJournal(){
		xpReward=GameValues.getXP(4);
		goldReward=GameValues.getGoldPerKill(4)*3;
		journalRecovered=false;
	}

	public int getLevel() {
		return 4;
	}
	
	public String getTitle() {
		return "RECOVER JOURNAL";
	}

	public String getDescription(ROFPlayer player) {
		
		String txt="";
		
		// The "( )" or "(b)" prefix shows the single objective unchecked or checked, the same
		// markers StandardQuest uses for one-count counters.
		if(!journalRecovered){
			txt+="( ) JOURNAL RECOVERED";
		} else{
			txt+="(b) JOURNAL RECOVERED";
		}
		
		txt+=" \n ";
		txt+="\n ";
		
		txt+=AssetManager.getString("recover journal");
		
		
		return txt;
	}
	
	public int getNPCTurnInId(){
		return NPCId.PROFESSOR;
	}
	
	public String processAchievement(GameEnvironment gameEnv,ROFPlayer player,int achievementId){
		// Any other achievement id leaves the state untouched and returns null, so no notification
		// text is produced.
		if(achievementId==AchievementId.JOURNAL_RECOVERED){
			journalRecovered=true;
			
			state=TURN_IN;
			
			return "h "+getTitle();
		}
		return null;
	}
	
	public String getTurnInMessage(){
		return AssetManager.getString("recover journal turnin");
	}
	
	public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player){
		
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		
		ArrayList<InventoryItem> rewards=new ArrayList<InventoryItem>();
		
		rewards.add(new InventoryItem(new Gold().create(goldReward)));
		
		player.receiveItems(rewards);
		
		// Records in the world state that the journal was handed in, so code outside the quest can
		// check it.
		gameEnv.setWorldState(QuestWorldStateId.JOURNAL_RETURNED,"true");
		
		state=COMPLETE;
		
	}
	
	public void processAccept(GameEnvironment gameEnv,ROFPlayer player){
		// Accepting the quest moves the player into the goblin lair stage.
		player.setGameStage(ROFPlayer.GOBLIN_LAIR_STAGE);
	}
	
	public boolean isMainQuest(){
		return true;
	}
	
	public boolean hasMapLocation(){
		return true;
	}
	
	public void getQuestMapLocation(GameEnvironment gameEnv,
			WorldVector3D ulc, WorldVector3D lrc) {
		// The marker is the zone-1 boss position read from world info, and both corners get the
		// same values, so the area is a single point.
		Integer bossSux=(Integer)gameEnv.getWorldInfo("z1Boss.sux");
		Integer bossSuy=(Integer)gameEnv.getWorldInfo("z1Boss.suy");
		setToULC(ulc,bossSux,bossSuy,0);
		setToLRC(lrc,bossSux,bossSuy,0);
	}
	
	public void load(GE3DInputStream is) throws IOException {
		// Base quest data is read first to mirror the write order in store.
		super.load(is);
		journalRecovered=is.readBoolean();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(journalRecovered);
	}
}
