/*
 * Defines a level 7 arctic-skinned bear armed with an ice claw. After the level-based status it
 * gets ice and physical resistance and negative fire and poison resistance.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.BearIceClaw;

public class MountainBear extends BaseBear{
  public MountainBear(){
    level = 7;
    name = "MOUNTAIN BEAR";
    setModel(BearAnim.MODEL, BearAnim.ARCTIC_SKIN);
    scaleCreature(1f);
  }
  protected void createWeapons(){
    basicCreateWeapons(new BearIceClaw().create(level), null);
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
    // mountain bears are mega resistant to ice,
    // but weak against fire.
    status.setBaseAttrib(AttributeEnum.ICE_RESIST,   30);
    status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20);
    status.setBaseAttrib(AttributeEnum.PHY_RESIST,   10);
    status.setBaseAttrib(AttributeEnum.POISON_RESIST,-20);
  }
}
