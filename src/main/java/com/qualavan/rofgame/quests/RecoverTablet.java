/*
 * Runs a level-8 main quest that finishes on one achievement, recovering the tablet, and is turned
 * in to the professor NPC. processAchievement sets the flag and switches the quest to TURN_IN.
 * processTurnIn grants XP and gold, records a world-state flag and sets COMPLETE. The flag is
 * stored after the base quest data and loaded in that same order.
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

public class RecoverTablet extends Quest {

	/**
	 * Rewards come from the level-8 tables at construction; gold is three times the per-kill gold.
	 */
	int xpReward;
	int goldReward;
	boolean tabletRecovered;
	
	public RecoverTablet(){
		xpReward=GameValues.getXP(8);
		goldReward=GameValues.getGoldPerKill(8)*3;
		tabletRecovered=false;
	}

	public int getLevel() {
		return 8;
	}
	
	public String getTitle() {
		return "RECOVER TABLET";
	}

	public String getDescription(ROFPlayer player) {
		
		String txt="";
		
		// Shows the single objective as unchecked "( )" or checked "(b)".
		if(!tabletRecovered){
			txt+="( ) TABLET RECOVERED";
		} else{
			txt+="(b) TABLET RECOVERED";
		}
		
		txt+=" \n ";
		txt+="\n ";
		
		txt+=AssetManager.getString("recover tablet");
		
		
		return txt;
	}
	
	public int getNPCTurnInId(){
		return NPCId.PROFESSOR;
	}
	
	public String processAchievement(GameEnvironment gameEnv,ROFPlayer player,int achievementId){
		// Any other achievement returns null with no state change.
		if(achievementId==AchievementId.TABLET_RECOVERED){
			tabletRecovered=true;
			
			state=TURN_IN;
			
			return "h "+getTitle();
		}
		return null;
	}
	
	public String getTurnInMessage(){
		return AssetManager.getString("recover tablet turnin");
	}
	
	public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player){
		
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		
		ArrayList<InventoryItem> rewards=new ArrayList<InventoryItem>();
		
		rewards.add(new InventoryItem(new Gold().create(goldReward)));
		
		player.receiveItems(rewards);
		
		// Marks the tablet as returned in the world state, where other code can read it.
		gameEnv.setWorldState(QuestWorldStateId.TABLET_RETURNED,"true");
		
		state=COMPLETE;
		
	}
	
	public void processAccept(GameEnvironment gameEnv,ROFPlayer player){
		// Accepting moves the player into the frozen palace stage.
		player.setGameStage(ROFPlayer.FROZEN_PALACE_STAGE);
	}
	
	public boolean isMainQuest(){
		return true;
	}
	
	public boolean hasMapLocation(){
		return true;
	}
	
	public void getQuestMapLocation(GameEnvironment gameEnv,
			WorldVector3D ulc, WorldVector3D lrc) {
		// Uses the zone-2 boss coordinates for both corners, so the map marker is a single point
		// at that boss.
		Integer bossSux=(Integer)gameEnv.getWorldInfo("z2Boss.sux");
		Integer bossSuy=(Integer)gameEnv.getWorldInfo("z2Boss.suy");
		setToULC(ulc,bossSux,bossSuy,0);
		setToLRC(lrc,bossSux,bossSuy,0);
	}
	
	public void load(GE3DInputStream is) throws IOException {
		// Reads the base quest data before the flag, matching the order in store.
		super.load(is);
		tabletRecovered=is.readBoolean();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(tabletRecovered);
	}
}
