/*
 * Challenge that completes at twenty goblin kills and grants five points of maximum health.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class GoblinSlayer extends Challenge
{
  public GoblinSlayer()
  {
    super(0,"goblin slayer");
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("GOBLINS KILLED",20,AchievementId.GOBLIN_KILLED));
  }
  public ArrayList<Boon> getBoonList() 
  { 
    ArrayList<Boon> boonList = new ArrayList<Boon>();
    // A single boon of 5 on HEALTH_MAX, built anew on each call.
    boonList.add(new Boon( AttributeEnum.HEALTH_MAX, 5f));
    return boonList;
  }
}
