/*
 * Dialog-only quest that is always level 0. Its description is the localized text looked up by
 * speechId, it has no turn-in NPC, and it returns no message for achievements or turn-in.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

//automatically completes upon acceptance
public class BasicTalk extends Quest {

	/**
	 * Both fields stay null here; subclasses such as CampmasterAdvice assign them in their
	 * constructors, and getTitle and getDescription read them.
	 */
	protected String speechId;
	protected String title;
	
	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isTalk() {
		return true;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription(ROFPlayer player) {
		return AssetManager.getString(speechId);
	}

	@Override
	public int getNPCTurnInId() {
		return NPCId.NA;
	}

	@Override
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		// A talk never tracks progress, so every achievement id yields no message.
		return null;
	}

	@Override
	public String getTurnInMessage() {
		return null;
	}

	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		//nothing
	}
	
	@Override
	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		state = Quest.COMPLETE;
	}
}
