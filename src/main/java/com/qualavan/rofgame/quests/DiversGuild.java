/*
 * Job-board quest that completes after one dive below twenty and three bladderworts picked. It
 * rewards a single diving helmet.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.DivingHelmet;

import java.util.ArrayList;

public class DiversGuild extends StandardQuest
{
  public DiversGuild()
  {
    super(1,1f,"divers guild", NPCId.JOB_BOARD);
  }
  protected void populateInfo()
  {
    // Each entry pairs a display label and a required count with the achievement id that advances
    // it; the list is rebuilt on every call.
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("DIVE BELOW 20x",1,AchievementId.BELOW_20M));
    counterInfo.add( new AchievementCounterInfo("BLADDERWORTS PICKED",3,AchievementId.BLADDERWORT_PICKED));
  }
  protected ArrayList<InventoryItem> getRewardsList()
  {
    ArrayList<InventoryItem> rewardsList = new ArrayList<InventoryItem>();
    // The helmet is created fresh on each call, so every reward list holds its own item.
    rewardsList.add( new InventoryItem( new DivingHelmet().create()));
    return rewardsList;
  }
}
