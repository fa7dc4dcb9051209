/*
 * Base class for challenges: StandardQuests with no turn-in NPC whose rewards are the boons from
 * getBoonList. giveRewards adds each boon to the player's perk manager, posts one message per
 * boon, then sends a "challenge" mail. The rewards description lists the same boons, and
 * processAchievement can hide progress messages.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

//Challenges challenge a player to accomplish certain tasks. They are similar to quests but straight-forward.
public abstract class Challenge extends StandardQuest {
	/**
	 * Defaults to true; subclasses that set it to false, such as AngelOfDeath and Daredevil, let
	 * every progress message through.
	 */
	protected boolean silenceAchievementMessages = true;
	
	public Challenge(int xpReward, String baseId) {
		super(0, 1.0f, baseId, NPCId.NA);
		// Assigned after the super call, so it replaces any value the superclass constructor
		// stored in xpReward.
		this.xpReward = xpReward;
	}
	
	public boolean isChallenge() {
		return true;
	}
	
	protected String getRewardsDescription(ROFPlayer player) {
		String desc = "";
		
		ArrayList<Boon> boonList = getBoonList();
		int boonListSize = boonList.size();
		
		desc += "BOONS: \n ";
		for (int i = 0; i < boonListSize; i++) {
			Boon b = boonList.get(i);
			desc += "\u00cf" + b.getDisplayName() + " \n ";
		}
		
		return desc;
	}
	
	protected void giveRewards(GameEnvironment gameEnv, ROFPlayer player) {
		ArrayList<Boon> boonList = getBoonList();
		int boonListSize = boonList.size();
		
		for (int i = 0; i < boonListSize; i++) {
			Boon b = boonList.get(i);
			
			// The boon goes to the perk manager before its message is posted, and the mail is sent
			// only after every boon has been added.
			player.status.perkman.addBoon(b);			
			player.addMessage("BOON: " + b.getDisplayName());
		}		
		
		player.addMail("challenge");
	}
	
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		String msg = super.processAchievement(gameEnv, player, achievementId);
		
		if (silenceAchievementMessages && (msg == null || !msg.startsWith(String.valueOf('\u00d9')))) {
			//dont suppress completion message
			msg = null;
		}
		
		return msg;
	}
	
	/**
	 * This is called again for both the description and the rewards, so implementations should
	 * return the same boons each time.
	 */
	public abstract ArrayList<Boon> getBoonList();
}
