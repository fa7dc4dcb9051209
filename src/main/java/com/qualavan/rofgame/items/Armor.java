/*
 * Builds an equippable armor piece or trinket from a level, rarity, equip location and perk list.
 * init turns these into weight, a defense rating, bonus text and passive attribute buffs. Display
 * name and description are rebuilt each time they are requested. Upgrades raise the level or add
 * perks and then rerun init. Damage wears down durability. Saving writes only the equip location
 * after the parent's state, and loading rereads it and reruns init.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.PassiveProps;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;
import java.util.ArrayList;

public class Armor extends CombatItem
{
	/**
	 * Caps the LIGHTER entries that getUpgrades offers, counted against lighterUpgrades.
	 */
	static int MAX_LIGHTEN_PERKS = 2;
	static int MAX_ELEM_PERKS = 1;

	/**
	 * These ids are carried by the ItemUpgrade entries from getUpgrades and matched again in
	 * performUpgrade.
	 */
	public static int LEVEL_UPGRADE = 0;
	public static int LIGHTEN_UPGRADE = 1;
	public static int ELEM_FIRE_UPGRADE = 2;
	public static int ELEM_ICE_UPGRADE = 3;
	public static int ELEM_LIT_UPGRADE = 4;

	int equipLocation;
	String name;
	String desc;

	float weight;

	EquipableProps equipProps;
	PassiveProps passiveProps;

	float phyAbsorb;
	String propDesc;

	boolean textChanged = true;

	/**
	 * init must run before durability is set, because maxDurability comes from the EquipableProps
	 * that init creates; the perks array is used as given and later perk changes go through
	 * addPerk.
	 */
	public Armor create(int level, int rarity, int equipLocation, ItemPerk[] perks)
	{
		this.level = level;
		this.rarity = rarity;
		this.equipLocation = equipLocation;
		this.perks = perks;
		init();
		this.durability = equipProps.maxDurability;
		textChanged = true;
		return this;
	}

	/**
	 * Rebuilds every derived field from level, rarity, equipLocation and perks, so callers rerun
	 * it after any of those change: create, load and each branch of performUpgrade.
	 */
	protected void init()
	{
		equipProps = new EquipableProps(equipLocation);
		passiveProps = new PassiveProps();

		// For example, a location modifier of 0.5 gives weight 10; each LIGHTER perk below then
		// multiplies it by 0.8.
		weight = 20 * GameValues.equipLocationEffectMod(equipLocation);
		// location 5 is the ring slot; it carries no defense rating or durability
		if(equipLocation == EquipableProps.TRINKET)
			weight = 0.1f;

		// Stays separate from the perk bonuses; for non-trinkets it is appended as the last
		// passive buff.
		phyAbsorb = GameValues.getArmorDefRating(level, equipLocation, rarity);
		propDesc = "";

		ArrayList<AttribProp> attribProps = new ArrayList<AttribProp>();

		// An empty perk array leaves propDesc empty and adds no attribute buffs, so a non-trinket
		// then carries only its defense rating.
		int perksSize = perks.length;
		for(int i = 0; i < perksSize; i++)
		{
			ItemPerk perk = perks[i];

			switch(perk.type)
			{
				// attribute bonus perks
				case ItemPerk.ATTRIBUTE_BUF:
					// Both values are computed for every attribute perk; resist subtypes use
					// elemResist as a flat percent, and the max HP, MP and SP subtypes use
					// pctIncrease as a fraction of the level's base pool.
					float elemResist = GameValues.getArmorElemResist(level, equipLocation, rarity);
					float pctIncrease = GameValues.getArmorStatBoostPct(level, equipLocation, rarity) / 100f;
					float propAmnt = 0;

					if(perks[i].subType == AttributeEnum.FIRE_RESIST)
					{
						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + GUIUtil.formatNum(elemResist, 1) + "%" + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, elemResist));
					}
					else if(perks[i].subType == AttributeEnum.ICE_RESIST)
					{
						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + GUIUtil.formatNum(elemResist, 1) + "%" + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, elemResist));
					}
					else if(perks[i].subType == AttributeEnum.LIT_RESIST)
					{
						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + GUIUtil.formatNum(elemResist, 1) + "%" + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, elemResist));
					}
					else if(perks[i].subType == AttributeEnum.POISON_RESIST)
					{
						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + GUIUtil.formatNum(elemResist, 1) + "%" + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, elemResist));
					}
					else if(perks[i].subType == AttributeEnum.HEALTH_MAX)
					{
						// For example, a base HP of 500 and a boost of 4 give pctIncrease 0.04 and
						// a bonus of 20.
						propAmnt = GameValues.getHP(level) * pctIncrease;

						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + GUIUtil.formatNum(propAmnt, 1) + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, propAmnt));
					}
					else if(perks[i].subType == AttributeEnum.MANA_MAX)
					{
						propAmnt = GameValues.getMP(level) * pctIncrease;

						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + GUIUtil.formatNum(propAmnt, 1) + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, propAmnt));
					}
					else if(perks[i].subType == AttributeEnum.STAMINA_MAX)
					{
						propAmnt = GameValues.getSP(level) * pctIncrease;

						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + GUIUtil.formatNum(propAmnt, 1) + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, propAmnt));
					}
					else if(	perks[i].subType == AttributeEnum.SWD_SKILL_PTS ||
								perks[i].subType == AttributeEnum.GUN_SKILL_PTS ||
								perks[i].subType == AttributeEnum.SPL_SKILL_PTS ||
								perks[i].subType == AttributeEnum.ALC_SKILL_PTS)
					{
						// Integer division steps the bonus up every 12 levels: level 25 gives 25 /
						// 12 = 2, plus 1, for +3.
						propAmnt = level / 12 + 1;

						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + (int)(propAmnt) + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, propAmnt));
					}
					else if(	perks[i].subType == AttributeEnum.GAMEKEEPING_SKILL_PTS ||
								perks[i].subType == AttributeEnum.ARCHAEOLOGY_SKILL_PTS ||
								perks[i].subType == AttributeEnum.SMITHING_SKILL_PTS)
					{
						propAmnt = level / 12 + 1;

						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + (int)(propAmnt) + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, propAmnt));
					}

					else if(perks[i].subType == AttributeEnum.BREATH_MAX)
					{
						propAmnt = 60;

						// Unlike the other branches, the float is appended unformatted, so 60
						// shows with its decimal part.
						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + propAmnt + 'y' + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, propAmnt));
					}
					else if(perks[i].subType == AttributeEnum.WEIGHT_CAP)
					{
						propAmnt = 5;

						propDesc += "\u00cf\u00cf" + perk.getPic() + " " + perk.getName() + " +" + propAmnt + " \n ";
						attribProps.add(new AttribProp(perks[i].subType, propAmnt));
					}
				// A subtype matched by no branch adds neither text nor a buff.
				break;

				// lighter perk
				case ItemPerk.LIGHTER:
					propDesc += "\u00cf\u00cf" + perk.getPic() + " " + "WGT -20% \n ";
					// LIGHTER perks stack multiplicatively: two of them leave 0.8 * 0.8 = 0.64 of
					// the base weight.
					weight *= 0.8;
				break;
			}
		}

		int attribPropsSize = attribProps.size();

		// For non-trinkets, the arrays get one extra slot so the defense rating sits after the
		// perk buffs; with 2 perk buffs, the arrays have length 3 and DEFENSE_RATING is at index
		// 2.
		if(equipLocation != EquipableProps.TRINKET)
		{
			passiveProps.attributeBufType = new int[attribPropsSize + 1];
			passiveProps.attributeBufAmnt = new float[attribPropsSize + 1];

			for(int i = 0; i < attribPropsSize; i++)
			{
				passiveProps.attributeBufType[i] = attribProps.get(i).type;
				passiveProps.attributeBufAmnt[i] = attribProps.get(i).amount;
			}

			passiveProps.attributeBufType[attribPropsSize] = AttributeEnum.DEFENSE_RATING;
			passiveProps.attributeBufAmnt[attribPropsSize] = phyAbsorb;
		}
		else
		{
			// Trinkets get only their perk buffs, so no perks gives zero-length arrays rather than
			// null.
			passiveProps.attributeBufType = new int[attribPropsSize];
			passiveProps.attributeBufAmnt = new float[attribPropsSize];

			for(int i = 0; i < attribPropsSize; i++)
			{
				passiveProps.attributeBufType[i] = attribProps.get(i).type;
				passiveProps.attributeBufAmnt[i] = attribProps.get(i).amount;
			}
		}

		textChanged = false;
	}

	/**
	 * Rebuilt on every getDisplayName call so that it reflects current identification, breakage
	 * and perks; unidentified items hide rarity, upgrades and perk glyphs behind a question mark.
	 */
	private void formatName()
	{
		if(equipLocation != EquipableProps.TRINKET)
			name = "f";
		else
			name = "s";

		if(identified)
		{
			name += GUIUtil.formatLevel(level) + RarityEnum.getPic(rarity);

			if(isBroken())
				name += '\u00E1';

			name += " " + equipProps.getLocName() + " ";

			// Only non-trinkets show the upgrade marker, matching upgradeable.
			if(equipLocation != EquipableProps.TRINKET)
				name += getUpgradesChar();

			if(perks.length > 0)
				for(int i = 0; i < perks.length; i++)
					name += perks[i].getPic();
		}
		else
			name += GUIUtil.formatLevel(level) + "?" + " " + equipProps.getLocName() + " ";
	}

	/**
	 * Reads status.perkman only when it is non-null; with no perk manager, the displayed rating
	 * equals the base rating.
	 */
	private void formatDesc(EntityStatus status)
	{
		// arBase is the unmodified rating shown in parentheses. With a base of 10 and a shield
		// bonus of 20, the shown value becomes 10 * 1.2 = 12.
		float arBase = phyAbsorb;
		float arMod = arBase;
		// shields get the perk shield bonus
		if((status.perkman != null) && (equipLocation == EquipableProps.SHIELD))
			arMod *= 1f + status.perkman.getShieldBonus() / 100f;

		desc = "";
		desc += "LEVEL: " + GUIUtil.formatLevel(level) + " \n ";
		if(equipLocation != EquipableProps.TRINKET)
			desc += "LEVEL UPGRADES LEFT: " + getUpgradesChar() + " " + upgradesLeft() + " \n ";
		desc += "QUALITY: " + RarityEnum.getPic(rarity) + " " + RarityEnum.getName(rarity) + " \n ";
		desc += "WEIGHT: " + GUIUtil.formatNum(getWeight(), 1) + " \n ";

		if(equipLocation != EquipableProps.TRINKET)
			desc += "DURABILITY: " + durability + "/" + equipProps.maxDurability + " \n ";

		// Unidentified items still show level, quality, weight and durability, but not defense or
		// bonuses.
		if(identified)
		{
			if(equipLocation != EquipableProps.TRINKET)
			{
				if(!isBroken())
					desc += "DEFENSE RATING: \n " + "\u00cf" + GUIUtil.formatNum(arMod, 1) + " (" + GUIUtil.formatNum(arBase, 1) + ") \n ";
				else
					desc += "DEFENSE RATING: \n " + "\u00cf" + '\u00E1' + GUIUtil.formatNum(GameValues.BROKEN_WEAPON_MULT * arMod, 1) + " (" + GUIUtil.formatNum(arBase, 1) + ") \n ";
			}

			// Keyed on the perk count rather than on propDesc, so perks that add no text still
			// suppress the NA.
			desc += "BONUSES: ";
			if(perks.length > 0)
				desc += " \n " + propDesc;
			else
				desc += "NA";
		}
		else
			desc += " \n " + "UNIDENTIFIED";
	}

	public boolean isCategory(int cat)
	{
		return false;
	}

	public int getMenuSortGroup()
	{
		// Trinkets sort with miscellaneous items, and all other locations sort with armor.
		return(equipLocation == EquipableProps.TRINKET ? GameItem.MISC_SG : GameItem.ARMOR_SG);
	}

	public int getType()
	{
		return GameItem.EQUIPABLE_ITEM;
	}

	public int getLevelRequirement()
	{
		return level;
	}

	public boolean hasPassiveProps()
	{
		return true;
	}

	public String getDisplayName()
	{
		formatName();
		return name;
	}

	public String getSortName()
	{
		return equipProps.getLocName();
	}

	public String getDescription(EntityStatus status)
	{
		formatDesc(status);
		return desc;
	}

	/**
	 * Armor text needs an EntityStatus for shield bonuses, so the no-argument form returns only a
	 * placeholder.
	 */
	public String getDescription()
	{
		return "(ERROR)";
	}

	public PassiveProps getPassiveProps()
	{
		return passiveProps;
	}

	public EquipableProps getEquipableProps()
	{
		return equipProps;
	}

	public int getValue()
	{
		return getValue(level);
	}

	/**
	 * Takes the level as a parameter so that getUpgrades can price the next level before it is
	 * applied.
	 */
	private int getValue(int valLevel)
	{
		float val = GameValues.getArmorValue(valLevel, rarity, equipLocation);

		// An unidentified item is priced as rarity 1 whatever its real rarity.
		if(!identified)
			val = GameValues.getArmorValue(valLevel, 1, equipLocation);

		return(int)val;
	}

	/**
	 * Returns an empty list for trinkets; otherwise it offers one entry per remaining upgrade
	 * slot, so with 1 of 3 level upgrades used, two identical LEVEL entries appear.
	 */
	public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status)
	{
		ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();

		if(equipLocation != EquipableProps.TRINKET)
		{
			for(int i = levelUpgrades; i < MAX_LEVEL_UPGRADES; i++)
				upgrades.add(new ItemUpgrade("LEVEL (+1)", getValue(level + 1), LEVEL_UPGRADE));

			int curLighterPerks = countPerks(7);
			// The price grows with existing LIGHTER perks: a value of 100 with one such perk costs
			// (1 + 1) * 100 * 0.4 = 80.
			for(int i = lighterUpgrades; i < MAX_LIGHTEN_PERKS; i++)
				upgrades.add(new ItemUpgrade("LIGHTER (\u00c0)", (int)((curLighterPerks + 1) * getValue(level) * 0.4f), LIGHTEN_UPGRADE));

			// All three elements are offered together only while no elemental upgrade has been
			// taken and the enchanting perk is active; each costs 0.75 of the value, so 75 for a
			// value of 100.
			if(elementalUpgrades == 0)
				if((status.perkman != null) && (status.perkman.isEnchantingActive()))
				{
					upgrades.add(new ItemUpgrade("FIRE (j)", (int)(getValue(level) * 0.75f), ELEM_FIRE_UPGRADE));
					upgrades.add(new ItemUpgrade("ICE (i)", (int)(getValue(level) * 0.75f), ELEM_ICE_UPGRADE));
					upgrades.add(new ItemUpgrade("ELECTRIC (l)", (int)(getValue(level) * 0.75f), ELEM_LIT_UPGRADE));
				}

			// Applied after every entry is built, so the status-based discount covers all of them.
			reducePrice(upgrades, status);

			return upgrades;
		}
		else
			return upgrades;
	}

	/**
	 * Returns null for an unrecognized id. The level branch refuses when the item's level has
	 * reached the player's level or when no level upgrades remain.
	 */
	public ItemUpgradeResult performUpgrade(ItemUpgrade upgrade, int playerLevel)
	{
		ItemUpgradeResult result = null;

		if(upgrade.id == LEVEL_UPGRADE)
			if(level >= playerLevel)
				result = new ItemUpgradeResult(false, "YOU ARE NOT HIGH ENOUGH LEVEL.");
			else if(levelUpgrades >= MAX_LEVEL_UPGRADES)
				result = new ItemUpgradeResult(false, "THIS ITEM'S LEVEL CAN NOT BE UPGRADED FURTHER.");
			else
			{
				// The repair runs first, against the current maxDurability; init then rebuilds
				// equipProps and the stats for the new level.
				fix();
				levelUpgrades++;
				level++;
				init();

				result = new ItemUpgradeResult(true, "IMPROVED TO LEVEL " + level + ".");
			}
		else if(upgrade.id == LIGHTEN_UPGRADE)
		{
			// The counter and the added perk advance together; init then reapplies the 0.8 weight
			// factor and the description line.
			lighterUpgrades++;

			addPerk(ItemPerk.LIGHTER, 0);

			init();

			result = new ItemUpgradeResult(true, "ARMOR IS NOW LIGHTER.");
		}
		else if(upgrade.id == ELEM_FIRE_UPGRADE)
		{
			// Raising elementalUpgrades above zero stops getUpgrades from offering any further
			// elemental option.
			elementalUpgrades++;

			addPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST);

			init();

			result = new ItemUpgradeResult(true, "ENCHANTED WITH FIRE RESISTANCE.");
		}
		else if(upgrade.id == ELEM_ICE_UPGRADE)
		{
			elementalUpgrades++;

			addPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST);

			init();

			result = new ItemUpgradeResult(true, "ENCHANTED WITH ICE RESISTANCE.");
		}
		else if(upgrade.id == ELEM_LIT_UPGRADE)
		{
			elementalUpgrades++;

			addPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST);

			init();

			result = new ItemUpgradeResult(true, "ENCHANTED WITH SHOCK RESISTANCE.");
		}

		return result;
	}

	public boolean isMagical()
	{
		// Trinkets of rarity 1 or higher count as magical without consulting the parent class.
		if((equipLocation == EquipableProps.TRINKET) && (rarity >= 1))
			return true;

		return super.isMagical();
	}

	public boolean upgradeable()
	{
		return equipLocation != EquipableProps.TRINKET;
	}

	public float getWeight()
	{
		return weight;
	}

	public boolean isBroken()
	{
		// Durability is clamped at 0 in takeDmg, so this amounts to durability == 0.
		return durability <= 0;
	}

	public boolean isDamaged()
	{
		return durability < equipProps.maxDurability;
	}

	public int getRepairCost(EntityStatus status)
	{
		// The cost scales with missing durability: max 100, durability 40, value 200 and a 10
		// percent reduction give 200 * 0.25 * 0.9 * 0.6 = 27.
		float repairRatio = (float)(equipProps.maxDurability - durability) / (float)(equipProps.maxDurability);
		float priceReduce = (1f - status.perkman.getUpgradePriceReduction() / 100f);
		return(int)(getValue() * 0.25f * priceReduce * repairRatio);
	}

	/**
	 * Trinkets never lose durability; corrode costs 2 points, physical and elemental hits cost 1,
	 * and any other type costs nothing.
	 */
	public void takeDmg(DirectEffect def)
	{
		if(equipLocation != EquipableProps.TRINKET)
		{
			if(def.type == DirectEffect.CORODE)
				durability -= 2;
			else if(	(def.type == DirectEffect.PHY) ||
						(def.type == DirectEffect.FIRE) ||
						(def.type == DirectEffect.ICE) ||
						(def.type == DirectEffect.LIT))
				durability -= 1;

			// Keeps durability from going negative: a corrode hit at durability 1 would reach -1
			// and is set back to 0.
			if(durability < 0)
				durability = 0;

			textChanged = true;
		}
	}

	public void fix()
	{
		durability = equipProps.maxDurability;

		textChanged = true;
	}

	public String verifyItemRequirements(EntityStatus status)
	{
		if(status.level < getLevelRequirement())
			return "YOU MUST BE AT LEAST LEVEL " + getLevelRequirement() + " TO EQUIP THIS ITEM.";

		return null;
	}

	/**
	 * The read order must mirror store: the parent's fields first, then equipLocation; init runs
	 * last so that all derived stats exist for the loaded values.
	 */
	public void load(GE3DInputStream is) throws IOException
	{
		super.load(is);

		equipLocation = is.readInt();

		init();
	}

	public void store(GE3DOutputStream os) throws IOException
	{
		super.store(os);

		os.writeInt(equipLocation);
	}
}
