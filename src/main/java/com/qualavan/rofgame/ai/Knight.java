/*
 * Defines a level 8 clockwork knight enemy with the guardian model, an ice sword and no extra
 * death effect. Its constructor fills in name, level, animation and model, and the createWeapons
 * and initializeStatus overrides size the sword and the base stats from that same level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreIceSword;

public class Knight extends BaseEnemy{
  public Knight(){
    name = "CLOCKWORK KNIGHT";
    level = 8;
    GuardianAnim.setDimensions(this);
    GuardianAnim.setAnim(this);
    setModel(GuardianAnim.MODEL, GuardianAnim.KNIGHT_SKIN,
             GuardianAnim.SWORD_MODEL, GuardianAnim.SWORD_TEX);
    // Headshot kills of this creature are not reported.
    notifyOfHeadshotKill = false;
  }
  protected void createWeapons(){
    basicCreateWeapons(new CreIceSword().create(level), null);
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
    // Set after basicInitializeStatus so that call cannot overwrite them; the "* 1f" turns each
    // integer table value into a float.
    status.setBaseAttrib(AttributeEnum.HEALTH_MAX,
                         (GameValues.getCreHP(level) * 1f));
    status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, 
                         (GameValues.getTotalDefRating(status.level)*1f));
  }
  protected void onDeath(Player killer){ }
}
