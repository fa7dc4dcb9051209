/*
 * Defines a level 1 mini-boss spider, 25% larger than the base model, armed with a weak claw sized
 * to its level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class LargeSpider extends BaseSpider{
  public LargeSpider(){
    name = "LARGE SPIDER";
    level = 1;
    SpiderAnim.setDimensions(this);
    SpiderAnim.setAnim(this);
    setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
    scaleCreature(1.25f);
    isMiniBoss = true;
  }
  protected void createWeapons(){
    basicCreateWeapons(new WeakSpiderClaw().create(level), null);
  }
}
