/*
 * Defines a level 5 ogre at double size, using the goblin model with the giant skin and a club,
 * armed with a sword sized to its level. Its death awards the ogre-killed achievement to the
 * player. Once dead it can be raised, and getZombie supplies a ZombieOgre for that.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

public class Ogre extends BaseEnemy{
  public Ogre(){
    name = "OGRE";
    level = 5;
    GoblinAnim.setDimensions(this);
    GoblinAnim.setAnim(this);
    setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN,
             GoblinAnim.CLUB_MODEL, GoblinAnim.CLUB_TEX);
    scaleCreature(2f);
  }
  protected void createWeapons(){
    basicCreateWeapons(new CreSword().create(level), null);
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
    // ogres are weak to fire
    status.setBaseAttrib(AttributeEnum.ICE_RESIST,   30);
    status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20);
  }
  protected void onDeath(Player killer){
    // process achievement.
    Player player = gameEnv.getPlayer();
    // The player comes from gameEnv, not from the killer argument.
    player.processAchievement(AchievementId.OGRE_KILLED);
  }

  public boolean isType(int typeCheck){
    // Zombie checks succeed only after death; a living ogre falls through to the base class.
    if (typeCheck == Entity.ZOMBIEABLE && dead) { return true; }
    return super.isType(typeCheck);
  }

  public SummonedCreature getZombie(){
    return new ZombieOgre();
  }
}
