package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class GoblinPatrol extends StandardQuest
{
  public GoblinPatrol()
  {
    super(1,1f,"goblin patrol", NPCId.JOB_BOARD);
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("GOBLINS KILLED",5,AchievementId.GOBLIN_KILLED));
  }
  
  /**
   * The patrol flag is written before the base turn-in runs, so it is already set while that code
   * executes.
   */
  public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player)
  {
    gameEnv.setWorldState(QuestWorldStateId.GOBLIN_PATROL_COMPLETE,"true"); 
    super.processTurnIn(gameEnv,player);
  }

}
