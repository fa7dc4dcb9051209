/*
 * Campmaster quest finished by reaching level 2. Its turn-in runs the base turn-in, then sets the
 * player's initial game stage and records the quest-complete world flag.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

import java.util.ArrayList;

public class PrepareForAdventure extends StandardQuest
{
  public PrepareForAdventure()
  {
    super(2,1f,"prepare for adventure",NPCId.CAMPMASTER);
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("REACH LEVEL 2",1,AchievementId.LEVEL_2_REACHED));
  }
  public void processTurnIn(GameEnvironment gameEnv,ROFPlayer player)
  {
    super.processTurnIn(gameEnv,player);
    // The stage and the world flag are both set only after the base turn-in has run.
    player.setGameStage( ROFPlayer.INITIAL_STAGE );
    gameEnv.setWorldState(QuestWorldStateId.PREPARE_FOR_ADVENTURE_COMPLETE,"true");
  }  
}
