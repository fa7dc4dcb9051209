/*
 * Builds one character's perk list across seven skill trees and answers gameplay queries by
 * combining perk ranks with skill levels read from the shared EntityStatus. The constructor sets
 * the list order: for each tree, a twelve-rank Fundamentals perk comes first, then that tree's
 * specialised perks. Each specialised perk is also held in a typed field so getters can reach it
 * directly. Most getters either return a perk's rank-based bonus or apply a linear formula to a
 * skill level, some with a cap. addBoon and respec change state and then call
 * status.recalcAttribs. store and load handle the perks in list order, then the magic bullet flag,
 * then the boon list.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;

import java.io.IOException;
import java.util.ArrayList;

public class PerkManager implements GE3DSerializable {
    public static String swordDesc = "Adding points to any of the skills below will also provide a small increase in sword damage, critical hit chance, and stamina.";
    public static String firearmDesc = "Adding points to any of the skills below will also provide a small increase in firearm damage and headshot bonus.";
    public static String spellDesc = "Adding points to any of the skills below will also provide a small increase in spell damage and mana capacity.";
    public static String alchemyDesc = "Adding points to any of the skills below will also increase potion strength and the chance to brew a double batch.";
    public static String archaelogyDesc = "Adding points to any of the skills below will also increase to the amount of treasure found in rubble piles, the chance to identify items, and the chance to disarm traps.";
    public static String smithingDesc = "Adding points to any of the skills below will also decreases the cost required to improve armor and weapons.";
    public static String gamekeepingDesc = "Adding points to any of the skills below will also increase the size of fish you catch and the value of pelts you collect.";

    /**
     * The constructor fixes this order, and store and load walk the list in the same order, so
     * inserting, removing or reordering perks changes which saved data each perk reads.
     */
    public ArrayList<Perk> perks = new ArrayList<>();
    /**
     * Granted bonuses; addBoon keeps one entry per type by summing amounts, and the list is saved
     * after the perks.
     */
    public ArrayList<Boon> boonList = new ArrayList<>();

    /**
     * Shared character state: skill getters read levels from it, and addBoon and respec write to
     * it before asking it to recalculate attributes.
     */
    EntityStatus status;

    /**
     * Typed references to the same objects placed in perks, so getters can call perk-specific
     * methods without searching the list.
     */
    FuryPerk furyPerk;
    ShieldMasteryPerk shieldMasteryPerk;
    BindWoundsPerk bindWoundsPerk;
    StealthPerk stealthPerk;
    AssassinPerk assassinPerk;

    QuickHandsPerk quickHandsPerk;
    MagicBulletPerk magicBulletPerk;
    DeadeyePerk deadeyePerk;
    GunslingerPerk gunslingerPerk;

    SorceryPerk sorceryPerk;
    FireMagePerk fireMagePerk;
    IceMagePerk iceMagePerk;
    StormMagePerk stormMagePerk;
    NecromancyPerk necromancyPerk;

    HealerPerk healerPerk;
    PoisonerPerk poisonerPerk;
    TinkerPerk tinkerPerk;
    ConcentratedBrew concentratedBrew;

    FieldWorkPerk fieldWorkPerk;
    AcademiaPerk academiaPerk;
    ResearchLibraryPerk researchLibraryPerk;

    MiningPerk miningPerk;
    FieldRepairsPerk fieldRepairsPerk;
    EnchanterPerk enchanterPerk;

    MountaineerPerk mountaineerPerk;
    SurvivalistPerk survivalistPerk;
    BearTrapPerk bearTrapPerk;

    /**
     * Set by prepareMagicBullet and cleared by useMagicBullet; it is written by store and read by
     * load, so a readied shot is kept with the perks.
     */
    boolean magicBulletReady;

    public PerkManager(EntityStatus status) {
        this.status = status;

        // Every tree's Fundamentals perk gets this many ranks.
        int fundamentalCount = 12;

        Perk perk;
        int i;

        // Each tree starts with a generic Fundamentals perk whose twelve ranks are all added with
        // 0 as the first addRank argument; these are plain Perk objects reachable only through
        // perks.
        perk = new Perk(Perk.SWORDS,"Fundamentals");
        for(i=0;i<fundamentalCount;i++) perk.addRank(0,"Provides a small increase in sword damage, critical hit chance, and stamina.");
        perks.add(perk);

        // Each specialised perk is stored in its field and appended to perks in the same step, so
        // both views refer to one object.
        furyPerk = new FuryPerk();
        perks.add(furyPerk);
        shieldMasteryPerk = new ShieldMasteryPerk();
        perks.add(shieldMasteryPerk);
        bindWoundsPerk = new BindWoundsPerk();
        perks.add(bindWoundsPerk);
        stealthPerk = new StealthPerk();
        perks.add(stealthPerk);
        assassinPerk = new AssassinPerk();
        perks.add(assassinPerk);

        perk = new Perk(Perk.FIREARMS,"Fundamentals");
        for(i=0;i<fundamentalCount;i++) perk.addRank(0,"Provides a small increase in firearm damage and headshot bonus.");
        perks.add(perk);

        quickHandsPerk = new QuickHandsPerk();
        perks.add(quickHandsPerk);
        magicBulletPerk = new MagicBulletPerk();
        perks.add(magicBulletPerk);
        deadeyePerk = new DeadeyePerk();
        perks.add(deadeyePerk);
        gunslingerPerk = new GunslingerPerk();
        perks.add(gunslingerPerk);

        perk = new Perk(Perk.SPELLS,"Fundamentals");
        for(i=0;i<fundamentalCount;i++) perk.addRank(0,"Provides a small increase in spell damage and mana capacity.");
        perks.add(perk);

        sorceryPerk = new SorceryPerk();
        perks.add(sorceryPerk);
        fireMagePerk = new FireMagePerk();
        perks.add(fireMagePerk);
        iceMagePerk = new IceMagePerk();
        perks.add(iceMagePerk);
        stormMagePerk = new StormMagePerk();
        perks.add(stormMagePerk);
        necromancyPerk = new NecromancyPerk();
        perks.add(necromancyPerk);

        perk = new Perk(Perk.ALCHEMY,"Fundamentals");
        for(i=0;i<fundamentalCount;i++) perk.addRank(0,"Increases the effect of potions brewed and the chance to brew a double batch.");
        perks.add(perk);

        healerPerk = new HealerPerk();
        perks.add(healerPerk);
        poisonerPerk = new PoisonerPerk();
        perks.add(poisonerPerk);
        tinkerPerk = new TinkerPerk();
        perks.add(tinkerPerk);
        concentratedBrew = new ConcentratedBrew();
        perks.add(concentratedBrew);

        perk = new Perk(Perk.ARCHAEOLOGY,"Fundamentals");
        for(i=0;i<fundamentalCount;i++) perk.addRank(0,"Provides a small increase to the value of artifacts found in rubble piles, the chance to identify items, and the chance to disarm traps.");
        perks.add(perk);

        fieldWorkPerk = new FieldWorkPerk();
        perks.add(fieldWorkPerk);
        academiaPerk = new AcademiaPerk();
        perks.add(academiaPerk);
        researchLibraryPerk = new ResearchLibraryPerk();
        perks.add(researchLibraryPerk);

        perk = new Perk(Perk.SMITHING,"Fundamentals");
        for(i=0;i<fundamentalCount;i++) perk.addRank(0,"Decreases the cost to improve armor and weapons.");
        perks.add(perk);

        miningPerk = new MiningPerk();
        perks.add(miningPerk);
        fieldRepairsPerk = new FieldRepairsPerk();
        perks.add(fieldRepairsPerk);
        enchanterPerk = new EnchanterPerk();
        perks.add(enchanterPerk);

        perk = new Perk(Perk.GAMEKEEPING,"Fundamentals");
        for(i=0;i<fundamentalCount;i++) perk.addRank(0,"Increases the size of fish you catch and the value of pelts you collect.");
        perks.add(perk);

        mountaineerPerk = new MountaineerPerk();
        perks.add(mountaineerPerk);
        survivalistPerk = new SurvivalistPerk();
        perks.add(survivalistPerk);
        bearTrapPerk = new BearTrapPerk();
        perks.add(bearTrapPerk);
    }

    public float getBackStabMultiplier() {
        return assassinPerk.getBackStabMultiplier();
    }

    public float getShieldBonus() {
        return shieldMasteryPerk.getShieldBonus();
    }

    public float getStealthSkill() {
        return stealthPerk.getStealthSkill();
    }

    public float getEdibleFlowerHealthGain() {
        return survivalistPerk.healthGain();
    }

    public boolean slowTime() { return deadeyePerk.slowTime(); }

    public float getBindWoundsDuration() {
        return bindWoundsPerk.getDuration();
    }

    /**
     * Returns a fixed 2000, whatever the Bind Wounds rank or any skill level.
     */
    public float getBindWoundsBuf() {
        return 2000f;
    }

    public float getReloadTimeBonus() {
        return quickHandsPerk.getReloadTimeBonus();
    }

    public float getMagicBulletBonus() {
        return magicBulletPerk.getMagicBulletBonus();
    }

    public boolean isMagicBulletReady() {
        return magicBulletReady;
    }

    public int getMagicBulletRank() {
        return magicBulletPerk.pointsAllocated;
    }

    public void prepareMagicBullet() {
        magicBulletReady = true;
    }

    public void useMagicBullet() {
        magicBulletReady = false;
    }

    /**
     * Adds the Fire Mage rank bonus to the general spell damage of 4 per spell skill level; the
     * ice and storm versions follow the same pattern, e.g. Storm Mage rank 2 (20) plus spell skill
     * 5 (20) gives 40.
     */
    public float getFireSpellBonus() {
        return fireMagePerk.getBonus() + getSpellDamage();
    }

    public int getFireSpellRank() {
        return fireMagePerk.pointsAllocated;
    }

    public float getIceSpellBonus() {
        return iceMagePerk.getBonus() + getSpellDamage();
    }

    public int getIceSpellRank() {
        return iceMagePerk.pointsAllocated;
    }

    public float getStormSpellBonus() {
        return stormMagePerk.getBonus() + getSpellDamage();
    }

    public int getStormSpellRank() {
        return stormMagePerk.pointsAllocated;
    }

    public int getSorcerySpellRank() {
        return sorceryPerk.pointsAllocated;
    }

    public int getNecromancySpellRank() {
        return necromancyPerk.pointsAllocated;
    }

    /**
     * Adds the Healer rank bonus to 1 per alchemy skill level; the poisoner version works the same
     * way, e.g. Poisoner rank 1 (10) with alchemy 6 gives 16.
     */
    public float getHealerBonus() {
        return healerPerk.getBonus() + getPotionEffectivenessBonus();
    }

    public int getHealerRank() {
        return healerPerk.pointsAllocated;
    }

    public float getPoisonerBonus() {
        return poisonerPerk.getBonus() + getPotionEffectivenessBonus();
    }

    public int getPoisonerRank() {
        return poisonerPerk.pointsAllocated;
    }

    public boolean isEnchantingActive() {
        return enchanterPerk.isEnchantingActive();
    }

    public boolean isFieldRepairsActive() {
        return fieldRepairsPerk.isFieldRepairsActive();
    }

    public float getPotionWeightReduction() {
        return concentratedBrew.getWeightReduction();
    }

    /**
     * Half a percent per sword skill level, capped at 20, so the cap is reached at level 40; level
     * 30 gives 15.
     */
    public float getSwordCritical() {
        float pct = 0.5f*status.getSwordSkill();
        if(pct>20) pct=20;

        return pct;
    }

    public float getSwordDamage() {
        return 2*status.getSwordSkill();
    }

    /**
     * Each sword skill level adds one thirty-second of getSP(1), so 16 levels add half of it;
     * there is no cap.
     */
    public float getSwordStaminaBonus() {
        int skillLevel = status.getSwordSkill();

        return GameValues.getSP(1)/16f*0.5f*skillLevel;
    }

    /**
     * Five per firearm skill level with no cap, unlike the sword critical chance.
     */
    public float getFirearmCritical() {
        return 5*status.getFirearmSkill();
    }

    public float getFirearmDamage() {
        return 2*status.getFirearmSkill();
    }

    public float getSpellDamage() {
        return 4*status.getSpellSkill();
    }

    /**
     * Same scaling as the sword stamina bonus but based on getMP(1): each spell skill level adds
     * one thirty-second of it.
     */
    public float getSpellManaBonus() {
        int skillLevel = status.getSpellSkill();

        return GameValues.getMP(1)/16f*0.5f*skillLevel;
    }

    /**
     * Base 10 plus 3 per archaeology level plus the Academia bonus, capped at 95; level 10 with no
     * Academia bonus gives 40.
     */
    public float getIdentifyItemPct() {
        float pct = 10+3*status.getArchaeologySkill() + academiaPerk.getBonus();
        if(pct>95) pct = 95;

        return pct;
    }

    /**
     * Uncapped: 2.5 per archaeology level plus the Field Work excavation bonus.
     */
    public float getExcavateBonus() {
        return 2.5f*status.getArchaeologySkill() + fieldWorkPerk.getExcavateBonus();
    }

    /**
     * Base 20 plus 5 per archaeology level plus the Field Work trap bonus, capped at 95; level 10
     * alone gives 70, and level 15 alone reaches the cap.
     */
    public float getDisarmTrapsPct() {
        float pct = 20+5*status.getArchaeologySkill() + fieldWorkPerk.getTrapBonus();
        if(pct>95) pct = 95;

        return pct;
    }

    /**
     * Four per alchemy level, capped at 95, so level 24 (96) is the first level to be clipped.
     */
    public float getDoubleBatchPct() {
        float pct = 4*status.getAlchemySkill();
        if(pct>95) pct=95;

        return pct;
    }

    public float getPotionEffectivenessBonus() {
        return 1.0f * status.getAlchemySkill();
    }

    public float getFishWeightBonus() {
        return 5.0f*status.getGamekeepingSkill();
    }

    /**
     * The skill level is clamped to 16 before scaling, so the distance runs from 30 at level 0 to
     * 54 at level 16 and above.
     */
    public float getLineCastDist() {
        int skillLevel = status.getGamekeepingSkill();
        if(skillLevel>16) skillLevel=16;

        return 30.0f+1.5f*skillLevel;
    }

    /**
     * The skill level is clamped at 4, so the distance stays between 20 and 30.
     */
    public float getLureAttractDist() {
        int skillLevel = status.getGamekeepingSkill();
        if(skillLevel>4) skillLevel=4;

        return 20.0f+2.5f*skillLevel;
    }

    public float getSkinningBonus() {
        return 2.5f*status.getGamekeepingSkill();
    }

    /**
     * 2.5 per smithing level, capped at 95, which is reached at level 38.
     */
    public float getUpgradePriceReduction() {
        float pct = 2.5f*status.getSmithingSkill();
        if(pct>95) pct=95;

        return pct;
    }

    public float getMiningBonus() {
        return miningPerk.getBonus();
    }

    public int getGunslingerDuration() {
        return gunslingerPerk.getDuration();
    }

    public int getGunslingerRank() { return gunslingerPerk.pointsAllocated; }

    public int getFuryDuration() { return furyPerk.getDuration(); }

    public float getFuryBonus() { return furyPerk.getBonus(); }

    public int getFuryRank() { return furyPerk.pointsAllocated; }

    /**
     * Sums the firearm and alchemy levels and multiplies by 10; firearm 3 with alchemy 4 gives 70.
     */
    public float getBlackPowderBonus() {
        return (status.getFirearmSkill()+status.getAlchemySkill())*10;
    }

    /**
     * True once at least one point is allocated to Mountaineer.
     */
    public boolean isMountaineerPerkActive() {
        return mountaineerPerk.pointsAllocated>0;
    }

    public float getColdResistBonus() { return mountaineerPerk.getColdResistBonus(); }

    public float getBreathHoldBonus() { return mountaineerPerk.getBreathHoldBonus(); }

    public float getCarryBonus() { return mountaineerPerk.getCarryBonus(); }

    /**
     * Merges a boon into an existing entry of the same type by adding its amount, e.g. an existing
     * 5 plus an incoming 3 leaves one entry holding 8; otherwise the passed object itself is
     * stored.
     */
    public void addBoon(Boon b) {
        boolean boonAdded = false;
        // The loop stops at the first type match, so only one entry is updated.
        for(int i=0;i<boonList.size()&&!boonAdded;i++) {
            Boon existingBoon = boonList.get(i);
            if(existingBoon.type==b.type) {
                existingBoon.amount+=b.amount;
                boonAdded = true;
            }
        }
        if(!boonAdded) boonList.add(b);

        // Recalculates derived attributes whether the boon was merged or appended.
        status.recalcAttribs();
    }

    /**
     * Returns each perk's allocated points to a point pool on status, clears the perks, zeroes the
     * seven tree point attributes and recalculates.
     */
    public void respec() {
        System.out.println("status.combat1SkillPoints = " + status.combat1SkillPoints);
        System.out.println("status.combat2SkillPoints = " + status.combat2SkillPoints);
        System.out.println("status.tradeSkillPoints = " + status.tradeSkillPoints);

        Perk perk;
        for(int i=0;i<perks.size();i++) {
            perk = perks.get(i);

            System.out.println("perk = " + perk.name+ " " + perk.pointsAllocated);
            // The flags are checked in the order combat1, combat2, trade, so a perk with several
            // flags refunds only to the first matching pool, and a perk with none has its points
            // cleared without a refund.
            if(perk.combat1Skill) status.combat1SkillPoints+=perk.pointsAllocated;
            else if(perk.combat2Skill) status.combat2SkillPoints+=perk.pointsAllocated;
            else if(perk.tradeSkill) status.tradeSkillPoints += perk.pointsAllocated;

            // Clearing must come after the refund, because the refund reads pointsAllocated.
            perk.clearPoints();
        }

        // All seven tree point attributes are zeroed, one for each tree built in the constructor.
        status.setBaseAttrib(AttributeEnum.SWD_SKILL_PTS,0f);
        status.setBaseAttrib(AttributeEnum.SPL_SKILL_PTS,0f);
        status.setBaseAttrib(AttributeEnum.GUN_SKILL_PTS,0f);
        status.setBaseAttrib(AttributeEnum.ALC_SKILL_PTS,0f);
        status.setBaseAttrib(AttributeEnum.ARCHAEOLOGY_SKILL_PTS,0f);
        status.setBaseAttrib(AttributeEnum.SMITHING_SKILL_PTS,0f);
        status.setBaseAttrib(AttributeEnum.GAMEKEEPING_SKILL_PTS,0f);

        status.recalcAttribs();
    }

    /**
     * Reads in the exact order store writes: every perk in list order, the magic bullet flag, then
     * a boon count followed by that many boons. Boons are appended to whatever boonList already
     * holds.
     */
    public void load( GE3DInputStream is ) throws IOException {
        for(int i=0;i<perks.size();i++)
            perks.get(i).load(is);

        magicBulletReady = is.readBoolean();

        int boonListSize = is.readInt();
        for(int i=0;i<boonListSize;i++) {
            Boon b = new Boon();
            b.load(is);
            boonList.add(b);
        }
    }

    public void store( GE3DOutputStream os ) throws IOException {
        for(int i=0;i<perks.size();i++)
            perks.get(i).store(os);

        os.writeBoolean(magicBulletReady);

        Boon b;
        int boonListSize = boonList.size();
        // The count is written before the boons so that load knows how many Boon objects to read.
        os.writeInt(boonListSize);

        for(int i=0;i<boonListSize;i++) {
            b = boonList.get(i);
            b.store(os);
        }
    }
}
