/*
 * Base for job-board quests tied to terrain features of one subtype. The constructor loads the
 * title, description and turn-in texts from string assets keyed by a base id, and derives the XP
 * reward from the level. assign records a feature's sux/suy pair and its world position.
 * getQuestMapLocation frames a square around that position, and processDynaQuestAchievement moves
 * the quest to TURN_IN when the checked pair matches. Turn-in sets COMPLETE and grants the XP plus
 * the getRewardsList items, which subclasses may override.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.util.ArrayList;

public abstract class DynaQuest  extends Quest {
	
	protected int sux;
	protected int suy;
	
	protected int wux;
	protected int wuy;
	
	protected boolean assigned = false;
	
	String title;
	
	String description;
	
	String turnInMessage;
	
	int reqSubType;
	
	int xpReward;
	
	
	int level = 1;
	
	public DynaQuest(String baseId, int reqSubType, int level){
		title = getString(baseId + " title");
		description = getString(baseId + " desc");
		turnInMessage = getString(baseId + " turnin");
		this.reqSubType = reqSubType;
		this.level = level;
		// XP is 1.5 times GameValues.getXP(level), and the int cast truncates it; e.g. a base of
		// 101 gives 151.
		this.xpReward = (int)(GameValues.getXP(level) * 1.5f);
	}
	
	public void assign(int suxA, int suyA, int worldXA, int worldYA){
		sux = suxA;
		suy = suyA;
		
		wux = worldXA;
		wuy = worldYA;
		
		assigned = true;
		
		System.out.println("ASSIGN " + this);
	}
	
	/**
	 * Zeroing the location means a map query made before the next assign frames a square around
	 * world origin.
	 */
	public void unassign(){
		sux = 0;
		suy = 0;
		
		wux = 0;
		wuy = 0;
		
		assigned = false;
		
		System.out.println("UNASSIGN " + this);
	}
	
	public int getLevel(){
		return level;
	}
	
	public boolean hasMapLocation(){
		return true;
	}
	
	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc){

		// The frame reaches 80000 world units each way, with the larger wuy on the upper-left
		// corner. E.g. wux=1000 and wuy=2000 give ulc (-79000, 82000) and lrc (81000, -78000).
		// Only wux and wuy of the corners are written.
		ulc.wux = wux - 80000;
		ulc.wuy = wuy + 80000;
		
		lrc.wux = wux + 80000;
		lrc.wuy = wuy - 80000;
	}
	
	protected static String getString(String id){
		return AssetManager.getString(id);
	}
	
	/**
	 * Superclass data comes first, and the field order must match store exactly or later fields
	 * are misread.
	 */
	public void load(GE3DInputStream is) throws IOException{
		super.load(is);
		sux = is.readInt();
		suy = is.readInt();
		wux = is.readInt();
		wuy = is.readInt();
		assigned = is.readBoolean();
	}
	
	public void store(GE3DOutputStream os) throws IOException{
		super.store(os);
		os.writeInt(sux);
		os.writeInt(suy);
		os.writeInt(wux);
		os.writeInt(wuy);
		os.writeBoolean(assigned);
	}
	
	public int getNPCTurnInId(){
		return NPCId.JOB_BOARD;
	}
	
	public String getTitle(){
		return title;
	}
	
	
	public String getDescription(ROFPlayer player){
		String desc = "";
		desc += description + " \n \n ";
		desc += getRewardsDescription(player);
		return desc;
	}
	
	public String getTurnInMessage(){
		return turnInMessage;
	}
	
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId){
		return null;
	}
	
	public String processDynaQuestAchievement(GameEnvironment gameEnv, ROFPlayer player, int suxCheck, int suyCheck){
		
		// Both coordinates must match. A match returns the title prefixed with "h ", and null
		// means nothing changed. Neither assigned nor the current state is checked.
		if (sux == suxCheck && suy == suyCheck){
			state = TURN_IN;
			return "h " + title;
		}
		
		return null;
	}
	
	public boolean isDynaQuest(){
		return true;
	}
	
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player){
		// The state is set to COMPLETE before the rewards are handed out.
		state = COMPLETE;
		giveRewards(gameEnv, player);
	}
	
	protected String getRewardsDescription(ROFPlayer player){
		String desc = "";
		desc += "REWARDS: \n ";
		desc += "\u00cf" + xpReward + "XP \n ";
		// The list is rebuilt on each call, so the items described here are separate objects from
		// those given at turn-in.
		ArrayList<InventoryItem> rewards = getRewardsList();
		int rewardsSize = rewards.size();
		for(int i = 0; i < rewardsSize; i++){
			InventoryItem itm = rewards.get(i);
			desc += "\u00cf" + itm.getMenuDisplayName(player.status) + " \n ";
		}
		
		return desc;
	}
	
	protected void giveRewards(GameEnvironment gameEnv, ROFPlayer player){
		player.addExp(xpReward);
		player.addMessage("RECEIVED " + xpReward + "XP");
		player.receiveItems(getRewardsList());
	}
	
	protected ArrayList<InventoryItem> getRewardsList(){
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		// The default reward is one gold item worth three times the per-kill gold for this level.
		rewards.add(new InventoryItem((new Gold()).create(GameValues.getGoldPerKill(level) * 3)));
		return rewards;
	}
	
	public void processAccept(GameEnvironment gameEnv, ROFPlayer player){
		
	}

	public boolean isAssigned() {
		return assigned;
	}

	public int getSux() {
		return sux;
	}

	public int getSuy() {
		return suy;
	}

	/**
	 * A feature qualifies only when its subType equals the dungeon type passed to the constructor.
	 */
	public boolean featureMeetsRequirements(MappedTerrainFeature mtf) {
		return (mtf.subType == reqSubType);
	}
	
	public String toString(){
		return getTitle() + " " + assigned + " " + reqSubType;
	}

}
