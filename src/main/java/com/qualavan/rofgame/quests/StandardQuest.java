/*
 * Serves as the base for quests and challenges that complete by counting achievement events.
 * Subclasses build their counters in populateInfo, which each entry point runs lazily before it
 * first touches counterInfo. processAchievement raises the matching counters while the state is
 * WORKING and switches to TURN_IN once every counter reaches its requirement; processTurnIn then
 * sets COMPLETE and grants rewards. Text comes from asset strings keyed by a base id. Rewards
 * default to XP plus gold, and subclasses replace them through getRewardsList or giveRewards.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gold;

import java.io.IOException;
import java.util.ArrayList;

public abstract class StandardQuest extends Quest {

	/**
	 * All quests with the StandardQuest superclass merely require counters of achievement
	 * events and a pre-defined description.
	 * 
	 */
	
	protected ArrayList<AchievementCounterInfo> counterInfo;
	
	/**
	 * The constructor never calls populateInfo, so every method that reads counterInfo checks this
	 * flag first and builds the counters once.
	 */
	private boolean infoPopulated=false;
	
	int questLevel;
	float difficulty;
	String title;
	String description;
	String turnInMessage;
	int npcId;
	int xpReward;

	
	public StandardQuest(int questLevel,float difficulty,String baseId,int npcId){
		
		this.questLevel=questLevel;
		this.difficulty=difficulty;
		
		// Keys are the baseId plus a suffix, so "dire wolf" looks up "dire wolf title", "dire wolf
		// desc" and "dire wolf turnin".
		title=getString(baseId+" title");
		description=getString(baseId+" desc");
		turnInMessage=getString(baseId+" turnin");
		
		this.npcId=npcId;
		
		// For example, difficulty 1.0 gives 1.5 times GameValues.getXP(questLevel); the int cast
		// drops any fraction.
		xpReward=(int)(GameValues.getXP(questLevel)*difficulty*1.5f);
		
	}

	protected abstract void populateInfo();
	
	public int getLevel() {
		return questLevel;
	}
	
	public String getDescription(ROFPlayer player) {
		
		if(!infoPopulated){
			populateInfo();
			infoPopulated=true;
		}
		
		String desc="";
		
		int counterInfoSize=counterInfo.size();
		
		for(int i=0;i<counterInfoSize;i++){
			AchievementCounterInfo counter=counterInfo.get(i);
			// One-count counters show as a checkbox; others show the count capped at the
			// requirement, so 5 events against 3 still read "3/3".
			if(counter.required==1){
				if(counter.count==0){
					desc+="( ) "+counter.name+" \n ";
				} else{
					desc+="(b) "+counter.name+" \n ";
				}
			} else{
				desc+=Math.min(counter.count,counter.required)+"/"+counter.required+" "+counter.name+" \n ";
			}
		}
		
		desc+=" \n ";
		desc+=description+" \n ";
		
		desc+=" \n ";
		
		desc+=getRewardsDescription(player);
		
		return desc;
		
	}
	
	public int getNPCTurnInId(){
		return npcId;
	}

	public String getTitle() {
		return title;
	}
	
	public void processAccept(GameEnvironment gameEnv,ROFPlayer player){
		if(!infoPopulated){
			populateInfo();
			infoPopulated=true;
		}
	}
	
	public String processAchievement(GameEnvironment gameEnv,ROFPlayer player,int achievementId){
		
		if(!infoPopulated){
			populateInfo();
			infoPopulated=true;
		}
		
		// In any other state the achievement is ignored and null is returned, so counts stop
		// changing once TURN_IN is reached.
		if(state==WORKING){
			
			int counterInfoSize=counterInfo.size();
			
			String s=null;
			
			for(int i=0;i<counterInfoSize;i++){
				
				AchievementCounterInfo counter=counterInfo.get(i);
				
				if(counter.achievementId==achievementId){
					
					counter.count++;
					
					// The progress text is set only while the count is at or below the
					// requirement; extra events leave s null. If several counters match, the last
					// one sets the text.
					if(counter.count<=counter.required){
						if(counter.required==1){
							if(counter.count==0){
								s="( ) "+counter.name;
							} else{
								s="(b) "+counter.name;
							}
						} else{
							s=counter.count+"/"+counter.required+" "+counter.name;
						}
					}
					
					if(counter.count>counter.required){
						s=null;
					}
					
				}
				
			}
			
			// Completion needs every counter at its requirement; an empty counter list counts as
			// complete on the first achievement seen while WORKING.
			boolean allComplete=true;
			
			for(int i=0;i<counterInfoSize;i++){
				AchievementCounterInfo counter=counterInfo.get(i);
				if(counter.count<counter.required) allComplete=false;
			}
				
			if(allComplete){
				state=TURN_IN;
				
				// The completion text replaces any progress text, with one prefix for challenges
				// and another for quests.
				if(isChallenge()){
					s="\u00d9 "+title;
				} else{
					s="h "+title;
				}
				
			}
			
			return s;
			
		}
		
		return null;
	}
	
	public String getTurnInMessage(){
		return turnInMessage;
	}
	
	public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player){
		
		if(!infoPopulated){
			populateInfo();
			infoPopulated=true;
		}
		
		// The state is set to COMPLETE before rewards are handed out.
		state=COMPLETE;
		
		giveRewards(gameEnv,player);
		
	}
	
	public void load(GE3DInputStream is) throws IOException {
		
		// The counters must exist before reading, because the loop reads one int per counter; the
		// order must match store, with base data first and then the counts in populateInfo order.
		if(!infoPopulated){
			populateInfo();
			infoPopulated=true;
		}
		
		super.load(is);
		
		int counterInfoSize=counterInfo.size();
		
		for(int i=0;i<counterInfoSize;i++){
			counterInfo.get(i).count=is.readInt();
		}
		
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		
		// The counters are built here too, so a quest saved before any other call still writes one
		// int per counter.
		if(!infoPopulated){
			populateInfo();
			infoPopulated=true;
		}
		
		super.store(os);
		
		int counterInfoSize=counterInfo.size();
		
		for(int i=0;i<counterInfoSize;i++){
			os.writeInt(counterInfo.get(i).count);
		}
		
	}
	
	protected static String getString(String id){
		return AssetManager.getString(id);
	}
	
	protected String getRewardsDescription(ROFPlayer player){
		String desc="";
		
		desc+="REWARDS: \n ";
		
		// The same marker character starts the XP line and each item line.
		desc+="\u00cf"+xpReward+"XP \n ";
		
		ArrayList<InventoryItem> rewards=getRewardsList();
		
		int rewardsSize=rewards.size();
		
		for(int i=0;i<rewardsSize;i++){
			InventoryItem itm=rewards.get(i);
			desc+="\u00cf"+itm.getMenuDisplayName(player.status)+" \n ";
		}
		
		return desc;
	}
	
	protected void giveRewards(GameEnvironment gameEnv,ROFPlayer player){
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		player.receiveItems(getRewardsList());
	}
	
	/**
	 * The default reward is gold worth three times the per-kill gold at the quest level.
	 */
	protected ArrayList<InventoryItem> getRewardsList(){
		ArrayList<InventoryItem> rewards=new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new Gold().create(GameValues.getGoldPerKill(questLevel)*3)));
		return rewards;
	}
	
}
