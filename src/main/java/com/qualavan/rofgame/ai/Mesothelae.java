/*
 * Defines a level 13 spider at twice normal size with a claw sized to its level. Unlike the
 * inherited loot, its contents are exactly one poison gland and no gold.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.items.SpiderClaw;

import java.util.ArrayList;

public class Mesothelae extends BaseEnemy{
  public Mesothelae(){
    name = "MESOTHELAE";
    level = 13;
    SpiderAnim.setDimensions(this);
    SpiderAnim.setAnim(this);
    setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
    scaleCreature(2.0f);
  }
  protected void createWeapons(){
    basicCreateWeapons(new SpiderClaw().create(level), null);
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
  }
  protected void onDeath(Player killer){ }

  public ArrayList<InventoryItem> takeContents(){
    // Marks the body as looted before the fresh list is built; the list holds only a single
    // PoisonGland item.
    itemsTaken = true;
    ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
    items.add(new InventoryItem(new PoisonGland()));
    return items;
  }
}
