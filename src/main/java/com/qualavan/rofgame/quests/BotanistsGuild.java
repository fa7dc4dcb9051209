/*
 * Challenge that needs one pick of each of ten named plants and grants a 1.0 alchemy-skill boon.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class BotanistsGuild extends Challenge {

	public BotanistsGuild() {
		// silenceAchievementMessages keeps Challenge's default of true, so the progress of each
		// plant is hidden and only messages with the completion marker get through.
		super(0, "botanists guild");
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// There are ten counters, each with a target of 1, one for each *_PICKED id in
		// AchievementId. The generic FLOWER_PICKED id is not among them, so a pick counts only
		// under its own plant.
		counterInfo.add(new AchievementCounterInfo("DRAGON'S BEARD", 1, AchievementId.DRAGONS_BEARD_PICKED));
		counterInfo.add(new AchievementCounterInfo("GRIPHON'S PAW", 1, AchievementId.GRIPHONS_PAW_PICKED));
		counterInfo.add(new AchievementCounterInfo("PHOENIX FEATHER", 1, AchievementId.PHOENIX_FEATHER_PICKED));
		counterInfo.add(new AchievementCounterInfo("SNOW MAIDEN", 1, AchievementId.SNOW_MAIDEN_PICKED));
		counterInfo.add(new AchievementCounterInfo("MUSHROOM", 1, AchievementId.MUSHROOM_PICKED));
		counterInfo.add(new AchievementCounterInfo("BLADDERWORT", 1, AchievementId.BLADDERWORT_PICKED));
		counterInfo.add(new AchievementCounterInfo("MORNING SUN", 1, AchievementId.MORNING_SUN_PICKED));
		counterInfo.add(new AchievementCounterInfo("BLOOD THISTLE", 1, AchievementId.BLOOD_THISTLE_PICKED));
		counterInfo.add(new AchievementCounterInfo("NIGHTSHADE", 1, AchievementId.NIGHTSHADE_PICKED));
		counterInfo.add(new AchievementCounterInfo("DEATH CUP", 1, AchievementId.DEATH_CUP_PICKED));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.ALC_SKILL_PTS, 1.0f));		
		
		return boonList;
	}

}
