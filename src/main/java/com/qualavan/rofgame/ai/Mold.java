/*
 * Defines a level 10 slime that lurks in mid-air until something comes within 16 units, then
 * fights with a slime attack. Its lurk states shift the head, torso and damage points upward so
 * hits and aiming line up with the raised body. Looting yields one slime spore plus its gold, and
 * it always reports itself as corrosive.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.SlimeAttack;

import java.util.ArrayList;

public class Mold extends BaseEnemy{
  public Mold(){
    name = "MOLD";
    level = 10;
    SlimeAnim.setDimensions(this);
    SlimeAnim.setAnim(this);
    setModel(SlimeAnim.MODEL, SlimeAnim.GREEN_SKIN);
    // Scales to 1.95 times size, passing false as the second argument.
    scaleCreature(1.95f, false);
    hasLurkPhase = true;
    lurkActivateDistance = 16f;
    wanderAIKU.hasIdlePhase = false;
  }
  protected void createWeapons(){
    basicCreateWeapons(new SlimeAttack().create(level), null);
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
  }
  protected void onDeath(Player killer){ }

  public void getTorsoLocation(WorldVector3D torsoLocWV){
    super.getTorsoLocation(torsoLocWV);
    // If mold is in lurk state, move it up.
    if (state == LURK || state == LURK_ACTIVATE){
      // Raises the point by a tile height less 1.5 while the body sits in the air.
      torsoLocWV.h += (Dungeon.tileSize - 1.5f);
    }
  }
  public void getHeadLocation(WorldVector3D headLocWV){
    super.getHeadLocation(headLocWV);
    // If mold is in lurk state, move it up.
    if (state == LURK || state == LURK_ACTIVATE){
      headLocWV.h += (Dungeon.tileSize - 1.5f);
    }
  }
  public void update(long timeElapsed, WorldVector3D observer){
    // slightly adjust positioning in LURK mode (in mid air);
    if ((state == LURK) || (state == LURK_ACTIVATE)){ 
      // The damage points are set before super.update so that update uses the heights that match
      // the current state: 6.6 while lurking, 1.6 on the ground.
      dmgPt1.z = 6.6f;
      dmgPt2.z = 6.6f;
    } else {
      dmgPt1.z = 1.6f;
      dmgPt2.z = 1.6f;
    }

    super.update(timeElapsed, observer);
  }
  public ArrayList<InventoryItem> takeContents(){
    itemsTaken = true;
    // Drops one slime spore and a Gold item worth status.gold, and marks the body as looted.
    ArrayList<InventoryItem> items = new ArrayList();
    items.add(new InventoryItem(new SlimeSpore().create(1)));
    items.add(new InventoryItem(new Gold().create(status.gold)));
    return items;
  }
  public boolean isType(int typeCheck){
    // Corrosive is reported whatever the state; every other check goes to the base class.
    if (typeCheck == Entity.COROSIVE){ return true; }
    return super.isType(typeCheck);
  }
}
