/*
 * Job-board quest that counts three goblin elites killed and uses StandardQuest's reward handling.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class PressTheAttack extends StandardQuest
{
  public PressTheAttack()
  {
    super(2,1f,"press attack", NPCId.JOB_BOARD);
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("GOBLIN ELITES KILLED",3,AchievementId.GOBLIN_ELITE_KILLED));
  }
}
