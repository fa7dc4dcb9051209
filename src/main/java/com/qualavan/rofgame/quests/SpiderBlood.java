/*
 * Defines a challenge that completes after ten POISONED achievements and grants a boon of five
 * points of poison resistance.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class SpiderBlood extends Challenge {

	public SpiderBlood(){
		super(0,"spider blood");
	}

	protected void populateInfo(){
		counterInfo=new ArrayList<AchievementCounterInfo>();
		// A requirement of 10 shows progress as a count, for example "4/10 POISONED".
		counterInfo.add(new AchievementCounterInfo("POISONED",10,AchievementId.POISONED));
	}
	
	public ArrayList<Boon> getBoonList(){
		ArrayList<Boon> boonList=new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.POISON_RESIST,5f));
		return boonList;
	}
	
}
