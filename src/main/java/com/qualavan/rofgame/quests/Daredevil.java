/*
 * Challenge made of two one-time feats, freediving and the deathwish achievement, that grants a
 * 5.0 boon to maximum health.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class Daredevil extends Challenge {

	public Daredevil() {
		super(0, "daredevil");
		// Progress messages are shown, so each of the two feats is announced as it happens.
		silenceAchievementMessages = false;
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("FREEDIVER", 1, AchievementId.FREEDIVER));
		counterInfo.add(new AchievementCounterInfo("DEATHWISH", 1, AchievementId.DEATHWISH));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.HEALTH_MAX, 5.0f));
		
		return boonList;
	}

}
