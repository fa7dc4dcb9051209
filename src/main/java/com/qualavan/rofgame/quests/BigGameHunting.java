/*
 * Job-board quest with two separate counters: three Megaceras kills and one short-faced bear kill.
 * Its rewards come from StandardQuest.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class BigGameHunting extends StandardQuest {

	public BigGameHunting() {
		super(13, 1.0f, "big game", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();		
		counterInfo.add(new AchievementCounterInfo("MEGACERAS SKULL", 3, AchievementId.MEGACERAS_KILLED));
		counterInfo.add(new AchievementCounterInfo("SHORT-FACED BEAR SKULL", 1, AchievementId.SHORT_FACED_BEAR_KILLED));
	}
}
