/*
 * Defines a challenge that completes after three HEADSHOT_60M achievements and grants a boon of
 * one gun skill point.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class Sniper extends Challenge {

	public Sniper(){
		super(0,"deadeye");
		// Sets the inherited silenceAchievementMessages flag to false for this challenge.
		silenceAchievementMessages=false;
	}

	protected void populateInfo(){
		counterInfo=new ArrayList<AchievementCounterInfo>();
		// Progress is shown as a count such as "1/3 HEADSHOT 60x".
		counterInfo.add(new AchievementCounterInfo("HEADSHOT 60x",3,AchievementId.HEADSHOT_60M));
	}
	
	public ArrayList<Boon> getBoonList(){
		ArrayList<Boon> boonList=new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.GUN_SKILL_PTS,1f));
		return boonList;
	}
	
}
