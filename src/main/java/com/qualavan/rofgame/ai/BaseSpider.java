/*
 * Defines a spider enemy with a claw weapon scaled to its level and full poison resistance. It has
 * no death behaviour. Looting marks the body as taken and always yields the same glands.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.items.SpiderClaw;

import java.util.ArrayList;

public class BaseSpider extends BaseEnemy{

  @Override
  protected void createWeapons() {
    basicCreateWeapons(new SpiderClaw().create(this.level),null);
  }  
  
  @Override
  protected void initializeStatus() {
    basicInitializeStatus(this.level);
    status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
  }

  @Override
  protected void onDeath(Player player) {
  }

  @Override
  public ArrayList<InventoryItem> takeContents() {
    itemsTaken = true;
    ArrayList<InventoryItem> items = new ArrayList<>();       
    // The gland drop is fixed, with no level or random factor.
    items.add(new InventoryItem(new PoisonGland().create(2)));
    return items;
  }

}
