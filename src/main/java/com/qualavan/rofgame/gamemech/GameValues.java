/*
 * Holds the game's balance formulas as static methods that turn a level, and sometimes a rarity,
 * sword or gun type or equip slot, into stats, prices and costs. Many scale by getLevelMult, a
 * power of LVLPOW, and getSwordDMG is the reference damage that creature weapons, perks, firearms,
 * armor defense and spell damage multiply. Levels are grouped four to a zone, and drift raises
 * creature stats from zone to zone. The tunable scale factors are mutable statics whose derived
 * values are fixed when the class initializes.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Sword;

//---------------------------------------------\\
//--------- Class for Game Values Etc ---------\\
//---------------------------------------------\\
public class GameValues
{
	//Scale Factors
	public static float LVLPOW = 1.3f;
	/**
	 * Derived statics are computed once at class initialization, so assigning LVLPOW or START_HP
	 * later does not update LVLPOW_SQRT (about 1.140), START_MP, START_ATK (12.5) or the other
	 * values derived from them; START_XP is 500 / 20 = 25.
	 */
	public static float LVLPOW_SQRT = (float) Math.sqrt(LVLPOW);
	public static float START_HP = 100.0f;
	public static float START_MP = START_HP;
	public static float START_SP = START_HP;
	public static float START_ATK = START_HP / 8;
	public static float START_GOLD_PER_KILL = 5.0f;
	public static float DMG_PER_HIT = START_HP / 8;
	public static float BROKEN_WEAPON_MULT = 0.8f;
	public static float XP_PER_LVL = 500f;
	public static float KILLS_PER_LEVEL = 20f;
	public static float START_XP = XP_PER_LVL / KILLS_PER_LEVEL;

	//Misc Values
	private static float STAMINA_REDUCE_LIMIT = 0.30f;
	public static int bossWeaponLevelMod = 2;
	public static final float oreQuantityMod = 0.5f;
	public static final float artifactValueMod = 1.5f;
	public static final float treasureGoldMod = 0.5f;
	public static final float fishValueMod = 0.5f;
	public static final float peltValueMod = 1.0f;
	public static final float smithPriceMod = 1.4f;
	public static final float miniBossHPMod = 1.5f;
	public static final float bossHPMod = 2.50f;
	public static final float killGoldMod = 1.0f;	

	public static final int Z1 = 1;
	public static final int Z2 = 2;
	public static final int Z3 = 3;
	public static final int Z4 = 4;

	/**
	 * Creature stat multiplier per zone: 0.8 in zone 1, about 0.912 in zone 2, about 1.04 in zone
	 * 3 and about 1.352 in zone 4; levels that map to zone 5 or higher, or to zone 0 or below,
	 * match no branch and keep 0.8.
	 */
	public static float drift(int level)
	{
		float drift = .8f;
		int zone = getZoneForLevel(level);
		if (zone == 1)
			drift *= 1;
		if (zone == 2)
			drift *= LVLPOW_SQRT;
		if (zone == 3)
			drift *= LVLPOW_SQRT * LVLPOW_SQRT;
		if (zone == 4)
			drift *= LVLPOW_SQRT * LVLPOW_SQRT * LVLPOW_SQRT * LVLPOW_SQRT;

		return drift;
	}

	/**
	 * Groups levels four to a zone using integer division: levels 1 to 4 give 1, 5 to 8 give 2,
	 * and level 9 gives 3; level 0 also gives 1 because -1 / 4 truncates to 0.
	 */
	public static int getZoneForLevel(int level)
	{
		return ((level - 1) / 4) + 1;
	}
	
	/**
	 * Start and end bounds invert getZoneForLevel: zone 2 starts at level 5 and ends at level 8.
	 */
	public static int getZoneLevelStart(int zone)
	{
		return ((zone - 1) * 4) + 1;
	}
	
	public static int getZoneLevelEnd(int zone)
	{
		return zone * 4;
	}
	
	/**
	 * Bullet type is the zone number minus one, so zone 1 uses type 0.
	 */
	public static int getZoneBulletType(int zone)
	{
		return zone - 1;
	}
	
	/**
	 * Levels 1 to 4 give rank 0 and levels 5 to 8 give rank 1.
	 */
	public static int getFormulaRank(int level)
	{
		return getZoneForLevel(level) - 1;
	}

	/**
	 * Grows by a factor of LVLPOW per level: level 1 gives 1, level 2 gives 1.3 and level 3 gives
	 * 1.69.
	 */
	public static float getLevelMult(int level)
	{
		return (float) Math.pow(LVLPOW, level - 1);
	}

	/**
	 * Grows linearly by 3.125 per level rather than by getLevelMult: level 1 gives 100 and level 5
	 * gives 112.5.
	 */
	public static float getHP(int level)
	{
		return START_HP + (0.5f) * (level - 1) * START_HP / 16;
	}

	/**
	 * Mana and stamina ignore the level and stay at their start values.
	 */
	public static float getMP(int level)
	{
		return START_MP;
	}

	public static float getSP(int level)
	{
		return START_SP;
	}

	/**
	 * Stamina threshold at 30% of START_SP, which is 30 with the default values.
	 */
	public static float getSPLow()
	{
		return START_SP * STAMINA_REDUCE_LIMIT;
	}
	
	
	/**
	 * Creature HP is player HP times drift times 1.6, so a level 1 creature gets 100 * 0.8 * 1.6 =
	 * 128.
	 */
	public static float getCreHP(int level)
	{
		return getHP(level) * drift(level) * 1.6f ;
	}
	
	public static float getCreMP(int level)
	{
		return getMP(level) * drift(level);
	}
	
	public static float getCreSP(int level)
	{
		return getSP(level) * drift(level);
	}
	
	/**
	 * Creature weapon damage is GOOD sword damage scaled by drift, while getCreWeapStamina uses
	 * the same damage without drift.
	 */
	public static float getCreWeapDMG(int level)
	{
		return getSwordDMG(level, RarityEnum.GOOD) * drift(level);
	}
	
	public static float getCreWeapStamina(int level)
	{
		return getSwordDMG(level, RarityEnum.GOOD);
	}
	
	public static float getCrePoisonDMG(int level)
	{
		return getHP(level) * 0.10f;
	}
	
	public static float getPlaPoisonDMG(int level)
	{
		return getHP(level) * 0.10f;
	}
	
	/**
	 * Perks add a fifth of the matching sword damage.
	 */
	public static float getPerkDMG(int level, int rarity)
	{
		return getSwordDMG(level, rarity) * 0.2f;
	}
	
	/**
	 * Price multiplier by rarity; GOOD and any unknown rarity keep 1.0, and each step from FINE
	 * upward is 1.5 times the previous one (2, 3, 4.5, 6.75).
	 */
	public static float getRarityValueMod(int rarity)
	{
		float f = 1.0f;

		switch (rarity)
		{
			case RarityEnum.POOR:
				f = 0.5f;
				break;
			case RarityEnum.GOOD:
				break;
			case RarityEnum.FINE:
				f = 2;
				break;
			case RarityEnum.RARE:
				f = 3;
				break;
			case RarityEnum.VERY_RARE:
				f = 4.5f;
				break;
			case RarityEnum.EPIC:
				f = 6.75f;
				break;
		}

		return f;
	}
	
	/**
	 * Stat multiplier by rarity, much flatter than the price multiplier: POOR loses 20%, each
	 * higher rarity adds 5%, and unknown rarities give 1.0.
	 */
	public static float getRarityEffectMod(int rarity)
	{
		float rarityMod = 1.0f;

		switch (rarity)
		{
			case RarityEnum.POOR:
				rarityMod = 0.80f;
				break;
			case RarityEnum.GOOD:
				rarityMod = 1.0f;
				break;
			case RarityEnum.FINE:
				rarityMod = 1.05f;
				break;
			case RarityEnum.RARE:
				rarityMod = 1.10f;
				break;
			case RarityEnum.VERY_RARE:
				rarityMod = 1.15f;
				break;
			case RarityEnum.EPIC:
				rarityMod = 1.20f;
				break;
		}

		return rarityMod;
	}
	
	/**
	 * Reference damage for many other formulas: 12.5 times the level multiplier times the rarity
	 * effect, so level 3 GOOD gives 12.5 * 1.69 = 21.125 and level 3 EPIC gives 25.35.
	 */
	public static float getSwordDMG(int level, int rarity)
	{
		return START_ATK * getLevelMult(level) * getRarityEffectMod(rarity);
	}
	
	public static int getSwordValue(int level, int rarity)
	{
		return getSwordValue(level, rarity, Sword.LG_SWORD);
	}
	
	/**
	 * Rifles cost 20% more than a long sword of the same level and rarity, and other gun types
	 * cost the same, after truncation to int.
	 */
	public static int getFirearmValue(int level, int rarity, int gunType)
	{
		return gunType == Firearm.RIFLE ? (int)(getSwordValue(level,rarity,Sword.LG_SWORD) * 1.2f) : (int)(getSwordValue(level,rarity,Sword.LG_SWORD) * 1.0f);
	}
	
	/**
	 * Long swords cost 10 per unit of level multiplier times rarity value and other sword types
	 * cost 7, truncated: level 1 GOOD gives 10 or 7, and level 2 FINE gives 1.3 * 2 * 10 = 26.
	 */
	public static int getSwordValue(int level, int rarity, int swordType)
	{
		return swordType == Sword.LG_SWORD ? (int)(getLevelMult(level) * getRarityValueMod(rarity) * 10) : (int)(getLevelMult(level) * getRarityValueMod(rarity) * 7);
	}

	public static float getSwordStamina(int level)
	{
		return 15;
	}

	/**
	 * Ignores rarity and grows by 0.5 per level from 5, so level 5 gives 7.
	 */
	public static float getSwordCritical(int level, int rarity)
	{
		return 5 + (level - 1) * 0.5f;
	}

	public static float getFirearmDMG(int level, int rarity)
	{
		return getSwordDMG(level, rarity) * 1.25f;
	}
	
	/**
	 * Starts far higher than swords and grows by 2 per level with no offset, so level 1 gives 52.
	 */
	public static float getFirearmCritical(int level, int rarity)
	{
		return 50 + (level) * 2.0f;
	}
	
	/**
	 * Carry limit of 50 plus 1 for each level above 1.
	 */
	public static float getWeightCap(int level)
	{
		return 50 + (1.0f) * (level - 1);
	}
	
	/**
	 * 25 times the level multiplier, truncated: level 1 gives 25 and level 2 gives 32.
	 */
	public static int getXP(int level)
	{
		return (int) (START_XP * getLevelMult(level));
	}

	/**
	 * Level 1 gives 5 and level 2 gives 6, because 6.5 truncates.
	 */
	public static int getGoldPerKill(int level)
	{
		return (int) (START_GOLD_PER_KILL * getLevelMult(level));
	}

	/**
	 * Share of armor defense by slot: chest 0.40, shield 0.30, head 0.20, hands and feet keep the
	 * starting 0.05, and trinkets and any other slot absorb nothing.
	 */
	public static float equipLocationDMGAbsorbMod(int equipLocation)
	{
		float f = 0.05f;
		
		switch (equipLocation)
		{
			case EquipableProps.HEAD:
				f = 0.20f;
				break;
			case EquipableProps.CHEST:
				f = 0.40f;
				break;
			case EquipableProps.SHIELD:
				f = 0.30f;
				break;
			case EquipableProps.HANDS:
			case EquipableProps.FEET:
				break;
			case EquipableProps.TRINKET:
				f = 0.0f;
				break;
			default:
				f = 0.0f;
				break;
		}

		return f;
	}
	
	/**
	 * Slot share for elemental resistance, stat boosts and price, matched on raw ids 0 to 5: ids 3
	 * and 4 keep 0.05, id 5 gives 0.25 and any other id gives 0.
	 */
	public static float equipLocationEffectMod(int equipLocation)
	{
		float f = 0.05f;
		
		switch (equipLocation)
		{
			case 0:
				f = 0.20f;
				break;
			case 1:
				f = 0.40f;
				break;
			case 2:
				f = 0.30f;
				break;
			case 3:
			case 4:
				break;
			case 5:
				f = 0.25f;
				break;
			default:
				f = 0.0f;
				break;
		}

		return f;
	}
	
	/**
	 * Level 1 GOOD armor in a 0.40 slot gives 9.375 * 0.40 = 3.75 defense.
	 */
	public static float getArmorDefRating(int level, int equipLocation, int rarity)
	{
		return getArmorDefRating(level) * equipLocationDMGAbsorbMod(equipLocation) * getRarityEffectMod(rarity);
	}
	
	/**
	 * Armor and natural defense split GOOD sword damage 75/25, so getTotalDefRating equals that
	 * damage: 12.5 at level 1.
	 */
	public static float getArmorDefRating(int level)
	{
		return getSwordDMG(level, RarityEnum.GOOD) * 0.75f;
	}

	public static float getNaturalDefRating(int level)
	{
		return getSwordDMG(level, RarityEnum.GOOD) * 0.25f;
	}
	
	public static float getTotalDefRating(int level)
	{
		return getArmorDefRating(level) + getNaturalDefRating(level);
	}

	/**
	 * Level 5 in a 0.40 slot at GOOD rarity gives (15 + 5) * 0.40 = 8.
	 */
	public static float getArmorElemResist(int level, int equipLocation, int rarity)
	{
		return (15 + level) * equipLocationEffectMod(equipLocation) * getRarityEffectMod(rarity);
	}
	
	/**
	 * Level 10 in a 0.40 slot at GOOD rarity gives (30 + 5) * 0.40 = 14.
	 */
	public static float getArmorStatBoostPct(int level, int equipLocation, int rarity)
	{
		return (30 + level * 0.5f) * equipLocationEffectMod(equipLocation) * getRarityEffectMod(rarity);
	}
	
	/**
	 * Trinkets take the full long sword value; other slots take the sword value times twice the
	 * slot share, so a 0.40 slot at level 1 GOOD gives (int) (10 * 0.8) = 8.
	 */
	public static int getArmorValue(int level, int rarity, int equipLocation)
	{
		return equipLocation == EquipableProps.TRINKET ? getSwordValue(level, rarity) : (int) (getSwordValue(level, rarity) * equipLocationEffectMod(equipLocation) * 2);
	}
	
	
	//Misc
	
	public static int getXPToNextLevel(int level)
	{
		// Scales from 500: level 1 needs 500 and level 2 needs 650.
		return (int) (XP_PER_LVL * getLevelMult(level));
	}
	
	public static float getPotionRestorePct(int level)
	{
		// Restore percentage of 30 plus the level, so level 10 restores 40.
		return 30 + level;
	}

	public static float getRangeSpellDMG(int level)
	{
		// Spell damage is 0.75 or 2 times GOOD sword damage, and spell mana costs are fixed
		// fractions of the constant 100 MP: 15, 35 and 30.
		return getSwordDMG(level, RarityEnum.GOOD) * 0.75f;
	}
	
	public static float getPowerSpellDMG(int level)
	{
		return getSwordDMG(level, RarityEnum.GOOD) * 2.0f;
	}
	
	public static float getRangeSpellMana(int level)
	{
		return getMP(level) * 0.15f;
	}
	
	public static float getPowerSpellMana(int level)
	{
		return getMP(level) * 0.35f;
	}

	public static float getBuffSpellMana(int level)
	{
		return getMP(level) * 0.30f;
	}

	public static float getPistolPowderPerShot(int level)
	{
		// Powder cost grows with the level multiplier from 3 at level 1.
		return 3.0f * getLevelMult(level);
	}
	
	
}
