package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

/**
 * Level 5 deer of zone 2, a little larger than the whitetail.
 */
public class Elk extends BaseDeer{
  public Elk(){
    name = "ELK";
    level = 5;
    setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
    DeerAnim.setDimensions(this);
    scaleCreature(1.1f);
  }
  /**
   * Skinning the elk counts for the elk meat quest; as with the megaceras, the achievement fires
   * when the contents are taken, and then the normal deer loot is returned.
   */
  public ArrayList<InventoryItem> takeContents(){

    Player player = gameEnv.getPlayer();
    // Fires before the loot is built, and again on every call.
    player.processAchievement(AchievementId.ELK_SKINNED);

    return super.takeContents();
  }
}
