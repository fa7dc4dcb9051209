/*
 * Builds randomized loot items: a rolled item type picks a builder, and each builder draws rarity,
 * category and perks from weighted Distribution tables, then hands the perk list to the item's
 * create method. The tables are static, filled once by the static initializer when the class
 * loads, and shared by every call. Callers choose a zone's rarity table through getRarityDist and
 * pass it in, so the same builders serve any zone. The draws made here follow a fixed order on the
 * caller's Random, so reordering them changes which values a seeded Random yields.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.potions.BasePotion;
import com.qualavan.rofgame.potions.ClarityPotion;
import com.qualavan.rofgame.potions.FortifyHealthPotion;
import com.qualavan.rofgame.potions.FortifyManaPotion;
import com.qualavan.rofgame.potions.FortifyStaminaPotion;
import com.qualavan.rofgame.potions.IronSkinPotion;
import com.qualavan.rofgame.potions.PowerPotion;
import com.qualavan.rofgame.potions.RegenHealthPotion;
import com.qualavan.rofgame.potions.RegenManaPotion;
import com.qualavan.rofgame.potions.RegenStaminaPotion;
import com.qualavan.rofgame.potions.ResistColdPotion;
import com.qualavan.rofgame.potions.ResistFirePotion;
import com.qualavan.rofgame.potions.ResistShockPotion;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;
import com.qualavan.rofgame.potions.RestoreStaminaPotion;
import com.qualavan.rofgame.potions.SteadinessPotion;
import com.qualavan.rofgame.potions.SummonSlimePotion;
import com.qualavan.rofgame.potions.Unburden;
import com.qualavan.rofgame.potions.Venom;
import com.qualavan.rofgame.potions.WeaknessToFirePoison;
import com.qualavan.rofgame.potions.WeaknessToIcePoison;
import com.qualavan.rofgame.potions.WeaknessToShockPoison;
import com.qualavan.rofgame.runes.ArcaneRune;
import com.qualavan.rofgame.runes.ArmorRune;
import com.qualavan.rofgame.runes.CombatRune;
import com.qualavan.rofgame.runes.GatestoneRune;
import com.qualavan.rofgame.runes.MagicChestRune;
import com.qualavan.rofgame.runes.RepairRune;
import com.qualavan.rofgame.spells.ArmorSpell;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BaseSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.CreateZombieSpell;
import com.qualavan.rofgame.spells.DrainLifeSpell;
import com.qualavan.rofgame.spells.FireMailleSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceMailleSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.NethergateSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.StormMailleSpell;
import com.qualavan.rofgame.spells.SummonIceGuardianSpell;
import com.qualavan.rofgame.spells.SummonImpSpell;
import com.qualavan.rofgame.spells.SummonShadeSpell;
import com.qualavan.rofgame.spells.SummonStormDevilSpell;
import com.qualavan.rofgame.spells.WeaknessToFireSpell;
import com.qualavan.rofgame.spells.WeaknessToIceSpell;
import com.qualavan.rofgame.spells.WeaknessToPoisonSpell;
import com.qualavan.rofgame.spells.WeaknessToShockSpell;

import java.util.ArrayList;
import java.util.Random;

public class ItemForge {
	/*
		This handles most randomized loot drops.
	 */
	public static Distribution z1RarityDistrib;
	public static Distribution z2RarityDistrib;
	public static Distribution z3RarityDistrib;
	public static Distribution z4RarityDistrib;
	/**
	 * Zones 1 to 3 map to their own table, while zone 4 and any other value (0, negatives, 5 and
	 * up) fall through to the zone 4 table. The shared instance is returned rather than a copy, so
	 * any change made through it affects every later roll for that zone.
	 */
	public static Distribution getRarityDist(int zoneLevel) {
		Distribution rarityDistrib;
		switch(zoneLevel) {
			case 1:
				rarityDistrib = z1RarityDistrib;
				break;
			case 2:
				rarityDistrib = z2RarityDistrib;
				break;
			case 3:
				rarityDistrib = z3RarityDistrib;
				break;
			case 4:
			default:
				rarityDistrib = z4RarityDistrib;
		}
		return rarityDistrib;
	}
	
	/**
	 * Item type codes, used both as bucket ids in itemTypeDistrib and as the cases of randomLoot's
	 * switch; itemTypeDistrib is given buckets for codes 0 to 3 alone.
	 */
	public static final int ARMOR_LOOT = 0;
	public static final int SWORD_LOOT = 1;
	public static final int FIREARM_LOOT = 2;
	public static final int TRINKET_LOOT = 3;
	public static final int SPELL_LOOT = 4;
	public static final int POTION_LOOT = 5;
	public static final int FORMULA_LOOT = 6;
	
	/**
	 * Per-category weight tables, each mapping a bucket id to a relative weight; the id drawn
	 * becomes a perk code, attribute code, equip location or category in the builders below.
	 */
	static Distribution itemTypeDistrib;
	static Distribution armorLocDistrib;
	static Distribution armorPerkDistrib;
	static Distribution armorBufDistrib;
	static Distribution trinketPerkDistrib;
	static Distribution trinketBufDistrib;
	static Distribution elemDmgDistrib;
	static Distribution swordPerkDistrib;
	static Distribution swordCatDistrib;
	static Distribution riflePerkDistrib;
	static Distribution pistolPerkDistrib;
	static Distribution firearmCatDistrib;
	static Distribution scopeDistrib;
	
	/**
	 * Weights the six rune tablet kinds chosen in runeTabletLoot.
	 */
	static Distribution tabletDistrib;
	
	static {
		/*
			This controls the quality of the loot you get (rarity levels 0-5).
		 */
		z1RarityDistrib = new Distribution();
		// Each zone's table peaks at one rarity: zone 1 at 1, zone 2 at 2, zone 3 at 3, zone 4 at
		// 4. Here rarity 1 holds 100 of a total weight of about 149, roughly two thirds, while
		// rarities 4 and 5 keep a tiny 0.001 weight each rather than none.
		z1RarityDistrib.addBucket(0, 12.0f);
		z1RarityDistrib.addBucket(1, 100.0f);
		z1RarityDistrib.addBucket(2, 25.0f);
		z1RarityDistrib.addBucket(3, 12.0f);
		z1RarityDistrib.addBucket(4, 0.001f);
		z1RarityDistrib.addBucket(5, 0.001f);
		z1RarityDistrib.normalize();
		
		z2RarityDistrib = new Distribution();
		z2RarityDistrib.addBucket(0, 1.0f);
		z2RarityDistrib.addBucket(1, 25.0f);
		z2RarityDistrib.addBucket(2, 100.0f);
		z2RarityDistrib.addBucket(3, 25.0f);
		z2RarityDistrib.addBucket(4, 12.0f);
		z2RarityDistrib.addBucket(5, 0.001f);
		z2RarityDistrib.normalize();
		
		z3RarityDistrib = new Distribution();
		z3RarityDistrib.addBucket(0, 1.0f);
		z3RarityDistrib.addBucket(1, 12.0f);
		z3RarityDistrib.addBucket(2, 25.0f);
		z3RarityDistrib.addBucket(3, 100.0f);
		z3RarityDistrib.addBucket(4, 25.0f);
		z3RarityDistrib.addBucket(5, 12.0f);
		z3RarityDistrib.normalize();
		
		z4RarityDistrib = new Distribution();
		z4RarityDistrib.addBucket(0, 1.0f);
		z4RarityDistrib.addBucket(1, 1.0f);
		z4RarityDistrib.addBucket(2, 12.0f);
		z4RarityDistrib.addBucket(3, 25.0f);
		z4RarityDistrib.addBucket(4, 100.0f);
		z4RarityDistrib.addBucket(5, 25.0f);
		z4RarityDistrib.normalize();
		
		itemTypeDistrib = new Distribution();
		// Armor, sword and firearm weigh 100 each against 20 for trinkets, so a trinket takes 20
		// of 320, or 1 roll in 16.
		itemTypeDistrib.addBucket(ARMOR_LOOT, 100.0f);
		itemTypeDistrib.addBucket(SWORD_LOOT, 100.0f);
		itemTypeDistrib.addBucket(FIREARM_LOOT, 100.0f);
		itemTypeDistrib.addBucket(TRINKET_LOOT, 20.0f);
		itemTypeDistrib.normalize();
		
		// ARMOR
		armorLocDistrib = new Distribution();
		// Equip locations 0 to 4, added out of order; location 1 takes 100 of the 260 total.
		armorLocDistrib.addBucket(1, 100.0f);
		armorLocDistrib.addBucket(0, 40.0f);
		armorLocDistrib.addBucket(4, 30.0f);
		armorLocDistrib.addBucket(2, 60.0f);
		armorLocDistrib.addBucket(3, 30.0f);
		armorLocDistrib.normalize();
		
		armorPerkDistrib = new Distribution();
		// Armor perk roll: 1 adds an attribute buff and 7 a LIGHTER perk, at 5 to 1.
		armorPerkDistrib.addBucket(1, 100.0f);
		armorPerkDistrib.addBucket(7, 20.0f);
		armorPerkDistrib.normalize();
		
		armorBufDistrib = new Distribution();
		// Resistances and pool maxima weigh 100 each, the four combat skills 10 and the other
		// three skills 5, so skill buffs together come to 55 of 755.
		armorBufDistrib.addBucket(AttributeEnum.FIRE_RESIST, 100.0f);
		armorBufDistrib.addBucket(AttributeEnum.ICE_RESIST, 100.0f);
		armorBufDistrib.addBucket(AttributeEnum.LIT_RESIST, 100.0f);
		armorBufDistrib.addBucket(AttributeEnum.POISON_RESIST, 100.0f);
		armorBufDistrib.addBucket(AttributeEnum.HEALTH_MAX, 100.0f);
		armorBufDistrib.addBucket(AttributeEnum.MANA_MAX, 100.0f);
		armorBufDistrib.addBucket(AttributeEnum.STAMINA_MAX, 100.0f);
		armorBufDistrib.addBucket(AttributeEnum.SWD_SKILL_PTS, 10.0f);
		armorBufDistrib.addBucket(AttributeEnum.SPL_SKILL_PTS, 10.0f);
		armorBufDistrib.addBucket(AttributeEnum.GUN_SKILL_PTS, 10.0f);
		armorBufDistrib.addBucket(AttributeEnum.ALC_SKILL_PTS, 10.0f);
		armorBufDistrib.addBucket(AttributeEnum.GAMEKEEPING_SKILL_PTS, 5.0f);
		armorBufDistrib.addBucket(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 5.0f);
		armorBufDistrib.addBucket(AttributeEnum.SMITHING_SKILL_PTS, 5.0f);
		armorBufDistrib.normalize();
		
		// TRINKETS
		trinketPerkDistrib = new Distribution();
		// Only bucket 1 exists here, so each trinket perk roll lands on the attribute buff branch.
		trinketPerkDistrib.addBucket(1, 100.0f);
		trinketPerkDistrib.normalize();
		
		trinketBufDistrib = new Distribution();
		// Unlike the armor table, weight cap and breath max can appear, and every skill weighs 20.
		trinketBufDistrib.addBucket(AttributeEnum.FIRE_RESIST, 100.0f);
		trinketBufDistrib.addBucket(AttributeEnum.ICE_RESIST, 100.0f);
		trinketBufDistrib.addBucket(AttributeEnum.LIT_RESIST, 100.0f);
		trinketBufDistrib.addBucket(AttributeEnum.POISON_RESIST, 100.0f);
		trinketBufDistrib.addBucket(AttributeEnum.HEALTH_MAX, 100.0f);
		trinketBufDistrib.addBucket(AttributeEnum.MANA_MAX, 100.0f);
		trinketBufDistrib.addBucket(AttributeEnum.STAMINA_MAX, 100.0f);
		trinketBufDistrib.addBucket(AttributeEnum.WEIGHT_CAP, 50.0f);
		trinketBufDistrib.addBucket(AttributeEnum.SWD_SKILL_PTS, 20.0f);
		trinketBufDistrib.addBucket(AttributeEnum.SPL_SKILL_PTS, 20.0f);
		trinketBufDistrib.addBucket(AttributeEnum.GUN_SKILL_PTS, 20.0f);
		trinketBufDistrib.addBucket(AttributeEnum.ALC_SKILL_PTS, 20.0f);
		trinketBufDistrib.addBucket(AttributeEnum.GAMEKEEPING_SKILL_PTS, 20.0f);
		trinketBufDistrib.addBucket(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 20.0f);
		trinketBufDistrib.addBucket(AttributeEnum.SMITHING_SKILL_PTS, 20.0f);
		trinketBufDistrib.addBucket(AttributeEnum.BREATH_MAX, 10.0f);
		trinketBufDistrib.normalize();
		
		// SWORDS
		elemDmgDistrib = new Distribution();
		// Element codes 2, 3 and 4 at equal odds; the pick becomes the subtype of any
		// DAMAGE_TYPE_BONUS perk.
		elemDmgDistrib.addBucket(2, 100.0f);
		elemDmgDistrib.addBucket(3, 100.0f);
		elemDmgDistrib.addBucket(4, 100.0f);
		elemDmgDistrib.normalize();
		
		swordPerkDistrib = new Distribution();
		// Roll 0 stands for an elemental damage bonus and weighs 150; rolls 5, 6 and 7 are passed
		// to ItemPerk as the perk type itself.
		swordPerkDistrib.addBucket(0, 150.0f);
		swordPerkDistrib.addBucket(7, 100.0f);
		swordPerkDistrib.addBucket(6, 100.0f);
		swordPerkDistrib.addBucket(5, 100.0f);
		swordPerkDistrib.normalize();
		
		swordCatDistrib = new Distribution();
		swordCatDistrib.addBucket(Sword.SM_SWORD, 100.0f);
		swordCatDistrib.addBucket(Sword.LG_SWORD, 100.0f);
		swordCatDistrib.normalize();
		
		// FIREARMS
		riflePerkDistrib = new Distribution();
		riflePerkDistrib.addBucket(0, 100.0f);
		riflePerkDistrib.addBucket(7, 100.0f);
		riflePerkDistrib.addBucket(6, 100.0f);
		riflePerkDistrib.addBucket(4, 100.0f);
		// Rifle roll 3 is the scope, weighted double; the pistol table below has no bucket 3 and
		// adds 9 instead.
		riflePerkDistrib.addBucket(3, 200.0f);
		riflePerkDistrib.normalize();
		
		pistolPerkDistrib = new Distribution();
		pistolPerkDistrib.addBucket(0, 100.0f);
		pistolPerkDistrib.addBucket(7, 100.0f);
		pistolPerkDistrib.addBucket(6, 100.0f);
		pistolPerkDistrib.addBucket(4, 100.0f);
		pistolPerkDistrib.addBucket(9, 100.0f);
		pistolPerkDistrib.normalize();
		
		firearmCatDistrib = new Distribution();
		firearmCatDistrib.addBucket(Firearm.RIFLE, 100.0f);
		firearmCatDistrib.addBucket(Firearm.PISTOL, 60.0f);
		firearmCatDistrib.normalize();

		scopeDistrib = new Distribution();
		// Scope level 1, 2 or 3 at 4:2:1; the level is the number of SCOPED perks a rifle
		// receives.
		scopeDistrib.addBucket(1, 100.0f);
		scopeDistrib.addBucket(2, 50.0f);
		scopeDistrib.addBucket(3, 25.0f);
		scopeDistrib.normalize();
		
		// ENCHANTMENTS
		tabletDistrib = new Distribution();
		// Kinds 2, 3 and 5 weigh 500 each and kinds 0, 1 and 4 weigh 100, for a total of 1800, so
		// kind 3 comes up about 28% of the time and kind 4 about 5.6%.
		tabletDistrib.addBucket(3, 500.0f);
		tabletDistrib.addBucket(2, 500.0f);
		tabletDistrib.addBucket(5, 500.0f);
		tabletDistrib.addBucket(0, 100.0f);
		tabletDistrib.addBucket(1, 100.0f);
		tabletDistrib.addBucket(4, 100.0f);
		tabletDistrib.normalize();
		
	}
	
	/**
	 * Rolls the item type, then hands the caller's rarity table to the matching builder; the zone
	 * level passes through unchanged to the item's create call.
	 */
	public static GameItem randomLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		GameItem loot = null;
		int itemTypeGenerate = itemTypeDistrib.getId(rand.nextFloat());
		
		switch(itemTypeGenerate) {
			case ARMOR_LOOT:
				loot = armorLoot(zoneLevel, rarityDistrib, rand);
				break;
			case SWORD_LOOT:
				loot = swordLoot(zoneLevel, rarityDistrib, rand);
				break;
			case FIREARM_LOOT:
				loot = firearmLoot(zoneLevel, rarityDistrib, rand);
				break;
			case TRINKET_LOOT:
				loot = trinketLoot(zoneLevel, rarityDistrib, rand);
				break;
			case SPELL_LOOT:
				loot = spellLoot(zoneLevel, rarityDistrib, rand);
				break;
			case POTION_LOOT:
				loot = potionLoot(zoneLevel, rarityDistrib, rand);
				break;
			case FORMULA_LOOT:
				loot = formulaLoot(zoneLevel, rarityDistrib, rand);
				break;
		}
		
		// Make it unidentified 25% of the time
		if(loot!=null && rand.nextFloat() < 0.25f)
			loot.makeUnidentified();
		
		return loot;
	}
	
	/**
	 * Draws in order: rarity, equip location, then one perk roll per slot, where the slot count is
	 * rarity minus one (rarity 3 gives 2).
	 */
	public static GameItem armorLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		int rarity = rarityDistrib.getId(rand.nextFloat());
		int numPerks = perksForRarity(rarity);
		int equipLoc = armorLocDistrib.getId(rand.nextFloat());
		
		ArrayList<ItemPerk> perks = new ArrayList<>();
		int perkId, newBuf;
		for(int i=0;i<numPerks;i++) {
			perkId = armorPerkDistrib.getId(rand.nextFloat());
			switch(perkId) {
				case 1:
					// Buff perks cluster on one attribute: the first ATTRIBUTE_BUF perk always
					// rolls fresh, and each later one repeats the first one's attribute 75% of the
					// time. At rarity 5 with four buff rolls, for example, a new attribute appears
					// only on the rolls where the 25% check passes.
					int curBuf = getExistingArmorBuf(perks);
					// There's a 25% chance to roll a new buff
					if(curBuf==-1 || rand.nextFloat() < 0.25f) {
						newBuf = armorBufDistrib.getId(rand.nextFloat());
						perks.add(new ItemPerk(ItemPerk.ATTRIBUTE_BUF, newBuf));
					} else { // The armor rolls on the same buff twice
						perks.add(new ItemPerk(ItemPerk.ATTRIBUTE_BUF, curBuf));
					}
					break;
				case 7:
					// No duplicate check is made, so several LIGHTER perks can land on one piece.
					perks.add(new ItemPerk(ItemPerk.LIGHTER, 0));
					break;
			}
		}
		return new Armor().create(zoneLevel, rarity, equipLoc, toArray(perks));
	}
	
	/**
	 * Returns the subtype of the first ATTRIBUTE_BUF perk in list order, or -1 when there is none,
	 * including for an empty list; later buff perks are not examined.
	 */
	public static int getExistingArmorBuf(ArrayList<ItemPerk> perks) {
		ItemPerk perk;
		int subType = -1;
		for(int i=0;i<perks.size();i++) {
			perk = perks.get(i);
			if(perk.type==ItemPerk.ATTRIBUTE_BUF) {
				subType = perk.subType;
				break;
			}
		}
		return subType;
	}
	
	public static GameItem trinketLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		int rarity = rarityDistrib.getId(rand.nextFloat());
		// The extra slot means even rarity 0 or 1 gets one perk, and rarity 5 gets five.
		int numPerks = perksForRarity(rarity)+1; // +1 for free
		// Trinkets are built as Armor with the TRINKET equip location, so they share Armor's
		// create path.
		int equipLoc = EquipableProps.TRINKET;
		
		ArrayList<ItemPerk> perks = new ArrayList<>();
		int perkId, newBuf;
		for(int i=0;i<numPerks;i++) {
			perkId = trinketPerkDistrib.getId(rand.nextFloat());
			switch(perkId) {
				case 1:
					// Each buff is rolled independently, so a trinket can repeat an attribute or
					// hold several different ones.
					newBuf = trinketBufDistrib.getId(rand.nextFloat());
					perks.add(new ItemPerk(ItemPerk.ATTRIBUTE_BUF, newBuf));
					break;
				case 7:
					perks.add(new ItemPerk(ItemPerk.LIGHTER, 0));
					break;
			}
		}
		return new Armor().create(zoneLevel, rarity, equipLoc, toArray(perks));
	}
	
	/**
	 * Picks small or large at even odds before delegating; daggerLoot below fixes SM_SWORD
	 * instead.
	 */
	public static GameItem swordLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		int swordCat = swordCatDistrib.getId(rand.nextFloat());
		return swordLoot(zoneLevel, rarityDistrib, rand, swordCat);
	}
	
	public static GameItem daggerLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		return swordLoot(zoneLevel, rarityDistrib, rand, Sword.SM_SWORD);
	}
	
	/**
	 * Rolls rarity, then one element shared by the whole sword, then the perks; numPerks rolls
	 * give at most numPerks perks.
	 */
	public static GameItem swordLoot(int zoneLevel, Distribution rarityDistrib, Random rand, int swordCat) {
		int rarity = rarityDistrib.getId(rand.nextFloat());
		int numPerks = perksForRarity(rarity);
		
		// Damage Type
		int dmgType = elemDmgDistrib.getId(rand.nextFloat());
		
		ArrayList<ItemPerk> perks = new ArrayList<>();
		int perkId;
		for(int i=0;i<numPerks;i++) {
			perkId = swordPerkDistrib.getId(rand.nextFloat());
			switch(perkId) {
				case 0:
					// Every damage bonus on one sword carries the same element, so a repeated 0
					// roll adds a second perk of that element rather than a new element.
					perks.add(new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, dmgType));
					break;
				case 5:
				case 6:
				case 7:
					perks.add(new ItemPerk(perkId, 0));
					break;
			}
		}
		return new Sword().create(zoneLevel, rarity, swordCat, toArray(perks));
	}

	/**
	 * Draw order is rarity, element, category, then perk rolls from the rifle or pistol table; the
	 * element is shared across perks as in swordLoot.
	 */
	public static GameItem firearmLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		int rarity = rarityDistrib.getId(rand.nextFloat());
		int numPerks = perksForRarity(rarity);
		
		int dmgType = elemDmgDistrib.getId(rand.nextFloat());
		
		int category = firearmCatDistrib.getId(rand.nextFloat());
		
		ArrayList<ItemPerk> perks = new ArrayList<>();
		int perkId, scopeLevel;
		for(int i=0;i<numPerks;i++) {
			if(category==Firearm.RIFLE) perkId = riflePerkDistrib.getId(rand.nextFloat());
			else perkId = pistolPerkDistrib.getId(rand.nextFloat());
			switch(perkId) {
				case 0:
					perks.add(new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, dmgType));
					break;
				case 4:
				case 6:
				case 7:
				case 9:
					perks.add(new ItemPerk(perkId, 0));
					break;
				case 3:
					// A scope roll adds scopeLevel SCOPED perks within one loop pass, so the perk
					// count can exceed numPerks: a rarity 3 rifle rolling 3 with scope level 2,
					// then 0, ends with three perks.
					if(!hasScope(perks)) {
						scopeLevel = scopeDistrib.getId(rand.nextFloat());
						for(int j=0;j<scopeLevel;j++) {
							perks.add(new ItemPerk(ItemPerk.SCOPED, 0));
						}
					} else {
						// A second scope roll is redone rather than dropped, so a scoped rifle
						// still gets its full numPerks non-scope rolls; each retry draws again
						// until a different id comes up.
						i--; // regenerate this perk
					}
					break;
			}
		}
		
		return new Firearm().create(zoneLevel, rarity, category, toArray(perks));
	}
	
	/**
	 * Reports whether any SCOPED perk is present; false for an empty list.
	 */
	public static boolean hasScope(ArrayList<ItemPerk> perks) {
		ItemPerk perk;
		boolean hasScope = false;
		for(int i=0;i<perks.size();i++) {
			perk = perks.get(i);
			if(perk.type==ItemPerk.SCOPED) {
				hasScope = true;
				break;
			}
		}
		return hasScope;
	}
	
	public static GameItem spellLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		BaseSpell loot;
		// nextFloat lies in [0, 1), so the product truncates to 0 through 20, one case per spell
		// at odds of 1 in 21.
		int spellType = (int)(rand.nextFloat()*21f);
		
		switch(spellType) {
			case 0:
				loot = new WeaknessToFireSpell().create(zoneLevel);
				break;
			case 1:
				loot = new WeaknessToIceSpell().create(zoneLevel);
				break;
			case 2:
				loot = new WeaknessToShockSpell().create(zoneLevel);
				break;
			case 3:
				loot = new WeaknessToPoisonSpell().create(zoneLevel);
				break;
			case 4:
				loot = new FireballSpell().create(zoneLevel);
				break;
			case 5:
				loot = new IceShardSpell().create(zoneLevel);
				break;
			case 6:
				loot = new BallLightningSpell().create(zoneLevel);
				break;
			case 7:
				loot = new BurningTouchSpell().create(zoneLevel);
				break;
			case 8:
				loot = new ChillingTouchSpell().create(zoneLevel);
				break;
			case 9:
				loot = new ShockingTouchSpell().create(zoneLevel);
				break;
			case 10:
				loot = new ArmorSpell().create(zoneLevel);
				break;
			case 11:
				loot = new DrainLifeSpell().create(zoneLevel);
				break;
			case 12:
				loot = new CreateZombieSpell().create(zoneLevel);
				break;
			case 13:
				loot = new NethergateSpell().create(zoneLevel);
				break;
			case 14:
				loot = new FireMailleSpell().create(zoneLevel);
				break;
			case 15:
				loot = new IceMailleSpell().create(zoneLevel);
				break;
			case 16:
				loot = new StormMailleSpell().create(zoneLevel);
				break;
			case 17:
				loot = new SummonImpSpell().create(zoneLevel);
				break;
			case 18:
				loot = new SummonIceGuardianSpell().create(zoneLevel);
				break;
			case 19:
				loot = new SummonStormDevilSpell().create(zoneLevel);
				break;
			case 20:
				loot = new SummonShadeSpell().create(zoneLevel);
				break;
			default:
				loot = new FireballSpell().create(zoneLevel);
				break;
		}
		
		return loot;
	}
	
	public static GameItem potionLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		GameItem loot = null;
		
		return loot;
	}
	
	public static GameItem formulaLoot(int zoneLevel, Distribution rarityDistrib, Random rand) {
		BasePotion loot;
		
		// The potion's rank comes from the zone level through GameValues, not from a rarity roll.
		int formulaRank = GameValues.getFormulaRank(zoneLevel);
		
		// Truncation gives 0 through 21, so each of the 22 formulas has odds of 1 in 22.
		int formulaType = (int)(rand.nextFloat()*22f);
		
		switch(formulaType) {
			// Resistance Potions
			case 0:
				loot = new ResistFirePotion().create(formulaRank, true);
				break;
			case 1:
				loot = new ResistColdPotion().create(formulaRank, true);
				break;
			case 2:
				loot = new ResistShockPotion().create(formulaRank, true);
				break;
			// Refresher Potions
			case 3:
				loot = new RestoreHealthPotion().create(formulaRank, true);
				break;
			case 4:
				loot = new RestoreManaPotion().create(formulaRank, true);
				break;
			case 5:
				loot = new RestoreStaminaPotion().create(formulaRank, true);
				break;
			// Attribute Potions
			case 6:
				loot = new PowerPotion().create(formulaRank, true);
				break;
			case 7:
				loot = new ClarityPotion().create(formulaRank, true);
				break;
			case 8:
				loot = new SteadinessPotion().create(formulaRank, true);
				break;
			// Fortify Potions
			case 9:
				loot = new FortifyHealthPotion().create(formulaRank, true);
				break;
			case 10:
				loot = new FortifyManaPotion().create(formulaRank, true);
				break;
			case 11:
				loot = new FortifyStaminaPotion().create(formulaRank, true);
				break;
			// Overcome Potions
			case 12:
				loot = new Unburden().create(formulaRank, true);
				break;
			case 13:
				loot = new IronSkinPotion().create(formulaRank, true);
				break;
			// Regeneration Potions
			case 14:
				loot = new RegenHealthPotion().create(formulaRank, true);
				break;
			case 15:
				loot = new RegenManaPotion().create(formulaRank, true);
				break;
			case 16:
				loot = new RegenStaminaPotion().create(formulaRank, true);
				break;
			// Summoning
			case 17:
				loot = new SummonSlimePotion().create(formulaRank, true);
				break;
			// Alchemy
			case 18:
				loot = new Venom().create(formulaRank, true);
				break;
			// Weakness Potions
			case 19:
				loot = new WeaknessToFirePoison().create(formulaRank, true);
				break;
			case 20:
				loot = new WeaknessToIcePoison().create(formulaRank, true);
				break;
			case 21:
				loot = new WeaknessToShockPoison().create(formulaRank, true);
				break;
			default:
				loot = new RestoreHealthPotion().create(formulaRank, true);
				break;
		}
		
		return loot;
	}
	
	/**
	 * Copies in list order; an empty list yields a zero-length array.
	 */
	public static ItemPerk[] toArray(ArrayList<ItemPerk> perks) {
		ItemPerk[] perksArray = new ItemPerk[perks.size()];
		for(int i=0;i<perksArray.length;i++) {
			perksArray[i] = perks.get(i);
		}
		return perksArray;
	}
	/**
	 * Rarity 0 and 1 give no perks, and each rarity above that gives one less than its value, so
	 * rarity 5 gives 4.
	 */
	public static int perksForRarity(int rarity) {
		return (rarity-1 < 0 ? 0 : rarity-1);
	}
	
	/**
	 * Picks a rune kind from tabletDistrib and passes the zone level and biome on to that rune's
	 * create; this path draws no rarity.
	 */
	public static GameItem runeTabletLoot(int zoneLevel, Random rand, int biome) {
		GameItem loot;
		
		int enchantType = tabletDistrib.getId(rand.nextFloat());
		
		switch(enchantType) {
			case 4:
				loot = new RepairRune().create(zoneLevel, biome);
				break;
			case 1:
				loot = new MagicChestRune().create(zoneLevel, biome);
				break;
			case 0:
				loot = new GatestoneRune().create(zoneLevel, biome);
				break;
			case 5:
				loot = new ArmorRune().create(zoneLevel, biome);
				break;
			case 2:
				loot = new CombatRune().create(zoneLevel, biome);
				break;
			case 3:
				loot = new ArcaneRune().create(zoneLevel, biome);
				break;
			default:
				loot = new GatestoneRune().create(zoneLevel, biome);
				break;
		}
		
		return loot;
	}
	
}
