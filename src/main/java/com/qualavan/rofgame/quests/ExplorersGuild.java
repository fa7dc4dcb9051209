/*
 * Challenge that tracks three gatestones activated, five dungeons discovered and one
 * map-fifteen-percent event. Its boon list grants archaeology skill points.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class ExplorersGuild extends Challenge
{
  public ExplorersGuild()
  {
    super(0,"explorers guild");
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("GATESTONES ACTIVATED",3,AchievementId.GATESTONE_ACTIVATED));
    counterInfo.add( new AchievementCounterInfo("DUNGEONS DISCOVERED",5,AchievementId.DUNGEON_DISCOVERED));
    counterInfo.add( new AchievementCounterInfo("MAP 15% EXPLORED",1,AchievementId.MAP15_EXPLORED));
  }
  public ArrayList<Boon> getBoonList() 
  { 
    ArrayList<Boon> boonList = new ArrayList<Boon>();
    boonList.add(new Boon( AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 1f));
    return boonList;
  }
}
