/*
 * Snapshot of a player's level, the zone and rank derived from it, and a two-way choice on two
 * skill axes: warrior if base sword skill exceeds spell skill, else mage; gunslinger if firearm
 * exceeds alchemy, else alchemist. Ties go to mage and alchemist.
 */
package com.qualavan.rofgame;

import com.qualavan.rofgame.gamemech.GameValues;

class PlayerInfo{
    int equipLevel;
    int equipZone;
    int equipRank;
    boolean isWarrior;
    boolean isMage;
    boolean isGunslinger;
    boolean isAlchemist;
    
    PlayerInfo(ROFPlayer player){
        equipLevel = player.status.level;
        equipZone = GameValues.getZoneForLevel(equipLevel);
        equipRank = GameValues.getFormulaRank(equipLevel);
        isWarrior = player.status.getBaseSwordSkill() > player.status.getBaseSpellSkill();
        isMage = ! isWarrior;
        isGunslinger = player.status.getBaseFirearmSkill() > player.status.getBaseAlchemySkill();
        isAlchemist = ! isGunslinger;
    }
}
