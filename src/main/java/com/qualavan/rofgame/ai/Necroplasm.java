/*
 * Defines a level 14 rot-skinned slime at 1.5 times size that has no idle phase and fights with a
 * ghost fire claw. Looting gives one slime spore and its gold, and it always reports itself as
 * corrosive; apart from skin, size, level and weapon it matches the mold without the lurk
 * behaviour.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.GhostFireClaw;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;

public class Necroplasm extends BaseEnemy{
  public Necroplasm(){
    name = "NECROPLASM";
    level = 14;
    SlimeAnim.setDimensions(this);
    SlimeAnim.setAnim(this);
    setModel(SlimeAnim.MODEL, SlimeAnim.ROT_SKIN);
    scaleCreature(1.5f, false);
    wanderAIKU.hasIdlePhase = false;
  }
  protected void createWeapons(){
    basicCreateWeapons(new GhostFireClaw().create(level), null);
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
  }
  protected void onDeath(Player killer){ }
  public ArrayList<InventoryItem> takeContents(){
    itemsTaken = true;
    // Builds a new list on each call: one spore and a Gold item worth status.gold, with itemsTaken
    // set first.
    ArrayList<InventoryItem> items = new ArrayList();
    items.add(new InventoryItem(new SlimeSpore().create(1)));
    items.add(new InventoryItem(new Gold().create(status.gold)));
    return items;
  }
  public boolean isType(int typeCheck){
    // True for corrosive checks in every state; all other types defer to the base class.
    if (typeCheck == Entity.COROSIVE){ return true; }
    return super.isType(typeCheck);
  }
}
