/*
 * Defines a fish enemy that lives only in water. It breathes water but not air, bites with a
 * weapon scaled to its level, and skips the wander idle phase. Once dead, its update adds a roll
 * angle before running the base update. Looting marks it as taken and returns a liver, gold and
 * sometimes a trinket.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.items.FishBite;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class BaseEnemyFish extends BaseEnemy {

  public BaseEnemyFish() {
    this.name = "FISH";    
    this.level = 1;
    FishAnim.setDimensions(this);    
    FishAnim.setAnim(this);    
    setModel(FishAnim.MODEL, FishAnim.TROUT_SKIN);
    scaleCreature(1f);
    this.maxWaterDepth = 100;
    wanderAIKU.hasIdlePhase = false;
    combatAIKU.noFreeze = true;
  }
  
  
  public void update(long timeElapsed, WorldVector3D observer)
  {
    // dead fish slowly roll over onto their back
    if (dead)
    {
      // Roll grows by 0.1 degree per unit of elapsed time, so 1000 units adds 100 degrees; it is
      // capped at 175 so the body stays nearly belly-up instead of flipping past.
      twistDeg += 0.100f*timeElapsed;
      if (twistDeg>175)
        twistDeg = 175;
    }
    
    super.update(timeElapsed,observer);
    
  }
  
  @Override
  protected void createWeapons() {
    basicCreateWeapons(new FishBite().create(this.level),null);
  }
  
  @Override
  protected void initializeStatus() {
    basicInitializeStatus(this.level);
    status.isWaterBreathing = true;
    status.isAirBreathing = false;
  }

  @Override
  protected void onDeath(Player player) {
  }

  float weight;
  
  @Override
  public ArrayList<InventoryItem> takeContents() {
    itemsTaken = true;
    ArrayList<InventoryItem> items = new ArrayList<>();       
    int zone = GameValues.getZoneForLevel(level);
    Distribution dist = ItemForge.getRarityDist(zone);
    Random rand = new Random();
    
    // The liver drop is unconditional, so every looted fish yields at least this item plus gold.
    items.add(new InventoryItem(new FishLiver().create(1)));
    
    // A uniform float scaled to 0–100 is below 5 in about 5% of loots.
    if (100f*rand.nextFloat()<5f)
      items.add(new InventoryItem(ItemForge.trinketLoot(level, dist, rand)));
    
    // Integer halving plus one means a kill worth 9 gold gives 9/2+1 = 5 coins, and even a zero
    // value still gives one coin.
    int goldCoins = GameValues.getGoldPerKill(level)/2+1;
    items.add(new InventoryItem(new Gold().create(goldCoins)));
    
    return items;
  } 

}
