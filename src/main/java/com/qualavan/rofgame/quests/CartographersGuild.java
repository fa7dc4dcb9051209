/*
 * Challenge that is met once 80% of the map is explored, granting a 1.0 archaeology-skill boon.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class CartographersGuild extends Challenge {

	public CartographersGuild() {
		super(0, "cartographers guild");
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// Only the 80% id is counted here; MAP15_EXPLORED and MAP40_EXPLORED do not advance this
		// challenge.
		counterInfo.add(new AchievementCounterInfo("MAP 80% EXPLORED", 1, AchievementId.MAP80_EXPLORED));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 1.0f));		
		
		return boonList;
	}

}
