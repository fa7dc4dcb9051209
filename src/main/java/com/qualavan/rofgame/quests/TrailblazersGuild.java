/*
 * Challenge tracked by three achievement counters: the map 40% explored once, one ABOVE_150M
 * climb, and fifteen dungeons discovered. Its reward is a single boon of 1.0 archaeology skill
 * points.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class TrailblazersGuild extends Challenge {
    public TrailblazersGuild() {
        super(0, "trailblazers guild");
    }

    @Override
    protected void populateInfo() {
        counterInfo = new ArrayList<>();
        counterInfo.add(new AchievementCounterInfo("MAP 40% EXPLORED", 1, AchievementId.MAP40_EXPLORED));
        counterInfo.add(new AchievementCounterInfo("CLIMB A MOUNTAIN", 1, AchievementId.ABOVE_150M));
        counterInfo.add(new AchievementCounterInfo("DUNGEONS DISCOVERED", 15, AchievementId.DUNGEON_DISCOVERED));
    }

    @Override
    public ArrayList<Boon> getBoonList() {
        // A new list is built on every call, so a caller that edits the result does not change
        // what later calls return.
        ArrayList<Boon> boonList = new ArrayList<Boon>();
        boonList.add(new Boon(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 1.0f));
        return boonList;
    }

}
