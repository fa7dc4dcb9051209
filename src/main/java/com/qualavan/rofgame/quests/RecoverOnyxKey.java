/*
 * Runs a level-12 main quest that finishes on one achievement, recovering the onyx key, and is
 * handed in to the professor NPC. processAchievement sets the key flag and moves the quest to
 * TURN_IN. processTurnIn grants XP and gold, sets a world-state flag and marks the quest COMPLETE.
 * The flag is saved after the base quest data and loaded in that same order.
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

public class RecoverOnyxKey extends Quest {

	/**
	 * Rewards are fixed when the quest is built, from the level-12 tables; gold is three times the
	 * per-kill amount.
	 */
	int xpReward;
	int goldReward;
	boolean keyRecovered;
	
	public RecoverOnyxKey(){
		xpReward=GameValues.getXP(12);
		goldReward=GameValues.getGoldPerKill(12)*3;
		keyRecovered=false;
	}

	public int getLevel() {
		return 12;
	}
	
	public String getTitle() {
		return "THE ONYX KEY";
	}

	public String getDescription(ROFPlayer player) {
		
		String txt="";
		
		// The unchecked "( )" or checked "(b)" marker reflects whether the key achievement has
		// arrived.
		if(!keyRecovered){
			txt+="( ) ONYX KEY RECOVERED";
		} else{
			txt+="(b) ONYX KEY RECOVERED";
		}
		
		txt+=" \n ";
		txt+="\n ";
		
		txt+=AssetManager.getString("recover key");

		
		return txt;
	}
	
	public int getNPCTurnInId(){
		return NPCId.PROFESSOR;
	}
	
	public String processAchievement(GameEnvironment gameEnv,ROFPlayer player,int achievementId){
		// Other achievement ids return null and change nothing.
		if(achievementId==AchievementId.ONYX_KEY_RECOVERED){
			keyRecovered=true;
			
			state=TURN_IN;
			
			return "h "+getTitle();
		}
		return null;
	}
	
	public String getTurnInMessage(){
		return AssetManager.getString("recover key turnin");
	}
	
	public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player){
		
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		
		ArrayList<InventoryItem> rewards=new ArrayList<InventoryItem>();
		
		rewards.add(new InventoryItem(new Gold().create(goldReward)));
		
		player.receiveItems(rewards);
		
		// Flags in the world state that the key was returned, for other code to read.
		gameEnv.setWorldState(QuestWorldStateId.ONYX_KEY_RETURNED,"true");
		
		state=COMPLETE;
		
	}
	
	public void processAccept(GameEnvironment gameEnv,ROFPlayer player){
		// Accepting the quest puts the player into the seaside lair stage.
		player.setGameStage(ROFPlayer.SEASIDE_LAIR_STAGE);
	}
	
	public boolean isMainQuest(){
		return true;
	}
	
	public boolean hasMapLocation(){
		return true;
	}
	
	public void getQuestMapLocation(GameEnvironment gameEnv,
			WorldVector3D ulc, WorldVector3D lrc) {
		// Both corners are set to the zone-3 boss coordinates, so the map shows a point at that
		// boss rather than an area.
		Integer bossSux=(Integer)gameEnv.getWorldInfo("z3Boss.sux");
		Integer bossSuy=(Integer)gameEnv.getWorldInfo("z3Boss.suy");
		setToULC(ulc,bossSux,bossSuy,0);
		setToLRC(lrc,bossSux,bossSuy,0);
	}
	
	public void load(GE3DInputStream is) throws IOException {
		// The order must match store: base quest data first, then the flag.
		super.load(is);
		keyRecovered=is.readBoolean();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(keyRecovered);
	}
}
