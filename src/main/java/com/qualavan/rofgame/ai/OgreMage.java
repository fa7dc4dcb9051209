/*
 * Defines a level 6 spellcasting ogre whose weapon set is drawn at random from a class-wide
 * loadout distribution each time weapons are created. Every loadout pairs a sword with two spells
 * sized to its level and an ability constant. Stats follow the ogre pattern with twice the normal
 * creature mana, and death and zombie handling match the plain ogre.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.SummonBearSpell;

import java.util.Random;

public class OgreMage extends BaseEnemy{
  /**
   * Shared by every OgreMage and filled once in the static block below, before any instance draws
   * from it.
   */
  static Distribution spellLoadoutDistrib = new Distribution();
  static final int SUMMON_LOADOUT = 1;
  static final int ICE_LOADOUT = 2;
  static final int FIRE_LOADOUT = 3;
  static final int LIT_LOADOUT = 4;
  static{
    // only the summon and lightning loadouts are in the distribution
    spellLoadoutDistrib.addBucket(SUMMON_LOADOUT, 2f * 15f);
    spellLoadoutDistrib.addBucket(LIT_LOADOUT, 2f * 15f);
    spellLoadoutDistrib.normalize();
  }

 
  public OgreMage(){
    name = "OGRE MAGE";
    level = 6;
    GoblinAnim.setDimensions(this);
    GoblinAnim.setAnim(this);
    setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN,
             GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
    scaleCreature(2f);
  }
  protected void createWeapons(){
    // A new Random is made on each call, and the drawn id picks which case below supplies the
    // weapons.
    Random rand = new Random();
    int loadoutID = spellLoadoutDistrib.getId(rand);

    switch (loadoutID){
      // The summon loadout pairs ball lightning with a bear summon and uses BUF_ABILITY, while the
      // other loadouts use POWER_ABILITY.
      case SUMMON_LOADOUT:
        basicCreateWeapons(new CreSword().create(level), false,
        new BallLightningSpell().create(level), true,
        new SummonBearSpell().create(level), true, BUF_ABILITY);
        break;
      case LIT_LOADOUT:
        basicCreateWeapons(new CreSword().create(level), false,
        new BallLightningSpell().create(level), true,
        new ShockingTouchSpell().create(level), true, POWER_ABILITY);
        break;
      // The fire and ice cases run only if their ids are added to spellLoadoutDistrib.
      case FIRE_LOADOUT:
        basicCreateWeapons(new CreSword().create(level), false,
        new FireballSpell().create(level), true,
        new BurningTouchSpell().create(level), true, POWER_ABILITY);
        break;
      case ICE_LOADOUT:
        basicCreateWeapons(new CreSword().create(level), false,
        new IceShardSpell().create(level), true,
        new ChillingTouchSpell().create(level), true, POWER_ABILITY);
        break;
    }
  }
  protected void initializeStatus() {
    basicInitializeStatus(level);
    // ogres are weak to fire
    status.setBaseAttrib(AttributeEnum.ICE_RESIST,   30);
    status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20);

    // Mana is set to twice the creature MP for status.level, after the resistances.
    status.setBaseAttrib(AttributeEnum.MANA_MAX, 
      (GameValues.getCreMP(status.level) * 2f));
  }
  protected void onDeath(Player killer){
    // process achievement.
    Player player = gameEnv.getPlayer();
    // The same achievement id as the plain ogre is awarded.
    player.processAchievement(AchievementId.OGRE_KILLED);
  }

  public boolean isType(int typeCheck){
    // Reports zombie-ready only when dead; getZombie then returns a plain ZombieOgre, not a mage
    // variant.
    if (typeCheck == Entity.ZOMBIEABLE && dead) { return true; }
    return super.isType(typeCheck);
  }

  public SummonedCreature getZombie(){
    return new ZombieOgre();
  }
}
