/*
 * Challenge that needs 25 potions brewed and grants a 1.0 alchemy-skill boon.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class BrewMaster extends Challenge {

	public BrewMaster() {
		super(0, "brewmaster");
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// Each POTION_BREWED achievement adds one, and progress messages stay hidden because the
		// constructor keeps the default silencing.
		counterInfo.add(new AchievementCounterInfo("POTIONS BREWED", 25, AchievementId.POTION_BREWED));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.ALC_SKILL_PTS, 1.0f));		
		
		return boonList;
	}
}
