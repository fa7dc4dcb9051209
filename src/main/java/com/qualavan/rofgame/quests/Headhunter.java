/*
 * Challenge that counts three achievements of the HEADSHOT_80M kind and grants one gun skill
 * point.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class Headhunter extends Challenge
{
  public Headhunter()
  {
    super(0,"headhunter");
    // This assignment comes after the super constructor, so it overrides whatever Challenge set
    // for this field.
    silenceAchievementMessages = false;
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("HEADSHOT 80x",3,AchievementId.HEADSHOT_80M));
  }
  public ArrayList<Boon> getBoonList() 
  { 
    ArrayList<Boon> boonList = new ArrayList<Boon>();
    boonList.add(new Boon( AttributeEnum.GUN_SKILL_PTS, 1f));
    return boonList;
  }
}
