/*
 * Job-board quest that counts three glowstones found. Accepting it gives one resist-fire potion at
 * once. Turning it in rewards a potion stack with one more unit than create(3, false) returns.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.ResistFirePotion;

import java.util.ArrayList;

public class Glowstones extends StandardQuest
{
  public Glowstones()
  {
    super(13,1f,"glowstones",NPCId.JOB_BOARD);
  }
  protected void populateInfo()
  {
    counterInfo = new ArrayList<AchievementCounterInfo>();
    counterInfo.add( new AchievementCounterInfo("GLOWSTONES FOUND",3,AchievementId.GLOWSTONES_FOUND));
  }
  
  protected ArrayList<InventoryItem> getRewardsList()
  {
    ArrayList<InventoryItem> rewardsList = new ArrayList<InventoryItem>();
    // The same create(3, false) call is used in processAccept, so this reward has exactly one unit
    // more than the potion given on accept.
    GameItem itm = new ResistFirePotion().create(3,false);
    itm.addQuantity(1);
    rewardsList.add( new InventoryItem(itm));
    return rewardsList;
  }
  
  public void processAccept(GameEnvironment gameEnv,ROFPlayer player)
  {
    // The base accept runs first, and the free potion is handed over only after it.
    super.processAccept(gameEnv,player);
    ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
    GameItem itm = new ResistFirePotion().create( 3, false);
    items.add( new InventoryItem(itm));
    player.receiveItems( items );
  }

}
