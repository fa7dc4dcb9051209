/*
 * Challenge that needs three headshots at the 100 m mark and grants a 1.0 gun-skill boon.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class AngelOfDeath extends Challenge {

	public AngelOfDeath() {
		super(0, "angel of death");
		// Turns off the silencing that Challenge uses by default, so each headshot's progress
		// message reaches the player.
		silenceAchievementMessages = false;
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("HEADSHOT 100x", 3, AchievementId.HEADSHOT_100M));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.GUN_SKILL_PTS, 1.0f));
		
		return boonList;
	}

}
