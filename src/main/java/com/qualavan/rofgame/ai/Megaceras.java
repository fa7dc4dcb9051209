/*
 * Defines a level 13 deer at 1.5 times normal size. Looting its body first credits the player with
 * the Megaceras achievement, then hands back the usual deer contents.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class Megaceras extends BaseDeer{
  public Megaceras(){
    name = "MEGACERAS";
    level = 13;
    setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
    DeerAnim.setDimensions(this);
    scaleCreature(1.5f);
  }
  public ArrayList<InventoryItem> takeContents(){

    Player player = gameEnv.getPlayer();
    // The achievement is processed on each call to takeContents, before the inherited contents are
    // returned.
    player.processAchievement(AchievementId.MEGACERAS_KILLED);

    return super.takeContents();
  }
}
