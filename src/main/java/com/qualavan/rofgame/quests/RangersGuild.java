/*
 * Challenge that counts ten deer killed and twenty-five fish caught. It grants one gun skill point
 * and one gamekeeping skill point.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class RangersGuild extends Challenge
{
  public RangersGuild()
  {
    super(0,"rangers guild");
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("DEER KILLED",10,AchievementId.DEER_KILLED));
    counterInfo.add( new AchievementCounterInfo("FISH CAUGHT",25,AchievementId.FISH_CAUGHT));
  }
  public ArrayList<Boon> getBoonList() 
  { 
    // A new list is built on each call and holds two boons of 1 point each.
    ArrayList<Boon> boonList = new ArrayList<Boon>();
    boonList.add(new Boon( AttributeEnum.GUN_SKILL_PTS, 1f));
    boonList.add(new Boon( AttributeEnum.GAMEKEEPING_SKILL_PTS, 1f));
    return boonList;
  }
}
