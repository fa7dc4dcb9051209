/*
 * Campmaster quest that counts six snow maiden roots picked and three elk skinned. It overrides no
 * reward list, so rewards come from StandardQuest.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class Erntedankfest extends StandardQuest
{
  public Erntedankfest()
  {
    super(5,1f,"erntedankfest",NPCId.CAMPMASTER);
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("SNOW MAIDEN ROOT",6,AchievementId.SNOW_MAIDEN_PICKED));
    counterInfo.add( new AchievementCounterInfo("ELK MEAT",3,AchievementId.ELK_SKINNED));
  }
}
