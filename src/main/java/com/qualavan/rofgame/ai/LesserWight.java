/*
 * Defines a level 14 mini-boss wight at 80% size that has an idle phase while wandering. Its claw
 * is built from its level, and after the level-based status it gets equal fire, ice and lightning
 * resistance and carries no gold.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.WightClaw;

public class LesserWight extends BaseEnemy{
  public LesserWight(){
    name = "LESSER WIGHT";
    level = 14;
    WightAnim.setDimensions(this);
    WightAnim.setAnim(this);
    setModel(WightAnim.MODEL, WightAnim.WIGHT_SKIN);
    wanderAIKU.hasIdlePhase = true;
    isMiniBoss = true;
    scaleCreature(0.8f);
  }
  protected void createWeapons(){
    basicCreateWeapons(new WightClaw().create(level), null);
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
    status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 20f);
    status.setBaseAttrib(AttributeEnum.ICE_RESIST, 20f);
    status.setBaseAttrib(AttributeEnum.LIT_RESIST, 20f);
    // Zero gold is set after basicInitializeStatus so it replaces whatever gold that call gave.
    status.gold = 0;
  }
  protected void onDeath(Player killer){ }
}
