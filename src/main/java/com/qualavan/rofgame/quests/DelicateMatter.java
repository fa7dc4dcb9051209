/*
 * Professor quest that needs level 4 reached. On turn-in it runs the standard StandardQuest
 * handling and then sets a world-state flag.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class DelicateMatter extends StandardQuest {

	public DelicateMatter() {
		super(4, 1.0f, "delicate matter", NPCId.PROFESSOR);
	}
	
	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("REACH LEVEL 4", 1, AchievementId.LEVEL_4_REACHED));
	}
	
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		super.processTurnIn(gameEnv, player);		
		// Set after the superclass turn-in has run; the value stored is the string "true", not a
		// boolean.
		gameEnv.setWorldState(QuestWorldStateId.DELICATE_MATTER_COMPLETE, "true");
	}
	
}
