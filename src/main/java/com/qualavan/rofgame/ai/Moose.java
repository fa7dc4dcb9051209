/*
 * Defines a level 9 deer at 1.2 times size that can enter water only up to depth 1.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;

public class Moose extends BaseDeer{
  public Moose(){
    name = "MOOSE";
    level = 9;
    setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
    DeerAnim.setDimensions(this);
    scaleCreature(1.2f);
    maxWaterDepth = 1f;
  }
}
