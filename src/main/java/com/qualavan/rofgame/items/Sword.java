/*
 * Models a sword or dagger as a combat item whose stats are rebuilt by init() from level, rarity,
 * swordType and the perk array, so create, each upgrade and load all end by calling init().
 * Display name and description are rebuilt from that state on every getter call, with the
 * description adding the wielder's perk bonuses. getUpgrades lists priced upgrades tagged with the
 * id constants, and performUpgrade applies one by id. Each attack copies the stored effect
 * template and adjusts the copy for perks, stamina, durability, water and poison before spawning
 * MeleeEffect objects.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.MeleeEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;
import com.qualavan.rofgame.potions.BasePoison;
import com.qualavan.rofgame.potions.Venom;

import java.io.IOException;
import java.util.ArrayList;

public class Sword extends CombatItem {

	/**
	 * Only SM_SWORD is tested, in init, isCategory and the backstab check; any other value gets
	 * the large sword stats.
	 */
	public static int SM_SWORD = 0;
	public static int LG_SWORD = 1;
	public static int H2_SWORD = 3;

	/**
	 * The SM_ values are multipliers for small swords; an 800 charge time becomes 800 * 0.8 = 640
	 * for a dagger, while SM_PRKDMG_MOD scales elemental perk damage on every sword type.
	 */
	public static float SM_DMG_MOD = 0.6f;
	public static float SM_SPD_MOD = 0.8f;
	public static float SM_STA_MOD = 0.75f;
	public static float SM_PRKDMG_MOD = 0.75f;

	/**
	 * getUpgrades keeps offering the sharpen upgrade while criticalUpgrades is below
	 * MAX_SHARPEN_PERKS.
	 */
	static int MAX_SHARPEN_PERKS = 1;
	static int MAX_ELEM_PERKS = 1;

	/**
	 * Upgrade ids carried in ItemUpgrade.id and matched by performUpgrade to choose which change
	 * to apply.
	 */
	static int LEVEL_UPGRADE = 0;
	static int SHARPEN_UPGRADE = 1;
	static int ELEM_FIRE_UPGRADE = 2;
	static int ELEM_ICE_UPGRADE = 3;
	static int ELEM_LIT_UPGRADE = 4;

	int swordType;

	/**
	 * Rebuilt by each init call; actionEffectProps is the template that generateAimedEffectMulti
	 * copies for every attack, and propDesc holds one bonus line per perk.
	 */
	ActionProps actionProps;
	ActionEffectProps actionEffectProps;
	String propDesc;

	float weight;

	String typeName;

	/**
	 * A BasePoison code, NO_POISON when clean; applyPoison sets it and takeDmg clears it.
	 */
	int poisonType;

	float poisonEffectiveness;
	int poisonDuration;

	public Sword create(int level, int rarity, int swordType) {
		return create(level, rarity, swordType, new ItemPerk[0]);
	}

	/**
	 * Sets every input init reads before calling it; durability is filled afterwards because
	 * maxDurability comes from the ActionProps that init creates.
	 */
	public Sword create(int level, int rarity, int swordType, ItemPerk[] perks) {
		this.level = level;
		this.rarity = rarity;
		this.swordType = swordType;
		this.perks = perks;
		init();
		this.durability = actionProps.maxDurability;
		this.poisonType = BasePoison.NO_POISON;
		this.textChanged = true;
		return this;
	}

	/**
	 * Rebuilt by formatName and formatDesc on each call to the matching getter.
	 */
	boolean textChanged = true;
	String name;
	String desc;

	@Override
	protected void init() {
		// New objects on each call stop repeated init runs, after upgrades or load, from
		// compounding the perk multipliers below.
		actionProps = new ActionProps();
		actionEffectProps = new ActionEffectProps();

		actionProps.targetingType = ActionProps.AIMED;
		actionProps.modIcon1 = ' ';
		actionProps.manaCost = 0;
		actionProps.range = 5.0f;
		typeName = "SWORD";
		weight = 6.0f;

		// Large sword baseline; the SM_SWORD branch then scales charge time, damage and stamina
		// cost down.
		actionProps.icon = HUDTiles.LG_SWORD;
		actionProps.chargeTime = 800;
		actionProps.staminaCost = GameValues.getSwordStamina(level);

		actionEffectProps.def1.amount = GameValues.getSwordDMG(level, rarity);
		actionEffectProps.critical = GameValues.getSwordCritical(level,
				rarity);
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.SWORD_SOUND;
		actionEffectProps.eotPct = 100.0f;
		if (swordType == SM_SWORD) {
			weight = 2.5f;
			actionProps.icon = HUDTiles.SM_SWORD;
			actionProps.chargeTime *= SM_SPD_MOD;
			actionEffectProps.def1.amount *= SM_DMG_MOD;
			actionProps.staminaCost *= SM_STA_MOD;
			typeName = "DAGGER";
		}
		// Cleared so a rebuild does not append duplicate bonus lines.
		propDesc = "";
		int perksSize = perks.length;
		for (int i = 0; i < perksSize; i++) {
			ItemPerk perk = perks[i];
			switch (perk.type) {
			// Each elemental perk overwrites def2 amount and type and raises def2Mult by one, so
			// with two such perks the last one's type is used and formatDesc shows amount times
			// def2Mult; a perk damage of 20 gives 20 * 0.75 = 15.
			case ItemPerk.DAMAGE_TYPE_BONUS: // elemental damage
				float amnt = GameValues.getPerkDMG(level, rarity)
						* SM_PRKDMG_MOD;
				propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() + " "
						+ GUIUtil.formatNum(amnt, 1) + " \n ";

				actionEffectProps.def2.amount = amnt;
				actionEffectProps.def2.type = perk.subType;
				actionEffectProps.def2Mult++;

				actionProps.modIcon1 = perk.getPic();
				break;
			case ItemPerk.SPEED: // faster attack
				propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName()
						+ " +10% \n ";
				// Multiplicative per perk: two SPEED perks give 800 * 0.9 * 0.9 = 648.
				actionProps.chargeTime *= 0.9f;
				break;
			case ItemPerk.CRITICAL_BONUS: // sharper, more critical
				propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName()
						+ " +3% \n ";
				actionEffectProps.critical += 3.0f;
				break;
			case ItemPerk.LIGHTER: // lighter, less stamina
				propDesc += "ÏÏ" + perk.getPic() + " "
						+ "WGT -20%, STA -10% \n ";
				actionProps.staminaCost *= 0.9f;
				weight *= 0.8;
				break;
			}
		}
		textChanged = false;
	}

	/**
	 * Unidentified items show only level, a question mark and the type name, hiding rarity, broken
	 * state, upgrades and perks.
	 */
	private void formatName() {
		if (identified) {
			name = "d" + GUIUtil.formatLevel(level)
					+ RarityEnum.getPic(rarity);
			if (this.isBroken()) {
				name += '\u00e1';
			}
			name += " " + typeName;
			name += " " + this.getUpgradesChar();
			if (perks.length > 0) {
				for (int i = 0; i < perks.length; i++)
					name += perks[i].getPic();
			}
		} else {
			name = "d" + GUIUtil.formatLevel(level) + "?";
			name += " " + typeName;
		}
	}

	/**
	 * Needs a non-null status. The attack rating shows the value after the wielder's sword damage
	 * percent, with the base in parentheses: base 10 with a 20% bonus shows 12 (10). Broken
	 * weapons show BROKEN_WEAPON_MULT times that value, and speed is chargeTime in seconds, so 640
	 * becomes 0.64 before formatting.
	 */
	private void formatDesc(EntityStatus status) {
		float dmgBase = actionEffectProps.def1.amount;
		float dmgMod = dmgBase;
		float critBase = actionEffectProps.critical;
		float critMod = critBase;
		if (status.perkman != null) {
			dmgMod *= (1.0f + status.perkman.getSwordDamage() / 100.0f);
			critMod += status.perkman.getSwordCritical();
		}
		desc = "";
		desc += "LEVEL: " + GUIUtil.formatLevel(level) + " \n ";
		desc += "LEVEL UPGRADES LEFT: " + this.getUpgradesChar() + " "
				+ this.upgradesLeft() + " \n ";
		desc += "QUALITY: " + RarityEnum.getPic(rarity) + " "
				+ RarityEnum.getName(rarity) + " \n ";
		desc += "WEIGHT: " + GUIUtil.formatNum(this.getWeight(), 1) + " \n ";
		if (identified) {
			desc += "STAMINA: " + GUIUtil.formatNum(actionProps.staminaCost, 1)
					+ " \n ";
			if (!this.isBroken()) {
				desc += "ATTACK RATING: \n Ïr" + GUIUtil.formatNum(dmgMod, 1)
						+ " (" + GUIUtil.formatNum(dmgBase, 1) + ")";
			} else {
				desc += "ATTACK RATING: \n Ïár"
						+ GUIUtil.formatNum(
								GameValues.BROKEN_WEAPON_MULT * dmgMod, 1)
						+ " (" + GUIUtil.formatNum(dmgBase, 1) + ")";
			}
			if (actionEffectProps.def2.type != DirectEffect.NO_DMG)
				desc += ", " + actionEffectProps.def2.getPic()
						+ GUIUtil.formatNum(actionEffectProps.def2.amount
								* actionEffectProps.def2Mult, 1);
			desc += " \n ";
			desc += "SPEED: " + GUIUtil.formatNum(actionProps.chargeTime / 1000f, 1) + 'y' + " \n ";
			desc += "CRITICAL: " + GUIUtil.formatNum(critMod, 1) + "% ("
					+ GUIUtil.formatNum(critBase, 1) + "%)\n ";
			desc += "DURABILITY: " + durability + "/"
					+ actionProps.maxDurability + " \n ";
			desc += "BONUSES: ";
			if (perks.length > 0) {
				desc += " \n " + propDesc;
			} else {
				desc += "NA";
			}
		} else {
			desc += " \n UNIDENTIFIED";
		}
	}

	@Override
	public int getLevelRequirement() {
		return level;
	}

	@Override
	public boolean isCategory(int cat) {
		// Small swords also count as poisonable blades and daggers; every other category check
		// defers to CombatItem.
		if (cat == GameItem.POISONABLE_BLADE_CAT && swordType == SM_SWORD) {
			return true;
		} else if (cat == GameItem.DAGGER_CAT && swordType == SM_SWORD) {
			return true;
		} else {
			return super.isCategory(cat);
		}
	}

	@Override
	public int getMenuSortGroup() {
		return GameItem.WEAPON_SG;
	}

	@Override
	public int getType() {
		return GameItem.ACTION_ITEM;
	}

	@Override
	public String getDisplayName() {
		formatName();
		return name;
	}

	@Override
	public String getDescription(EntityStatus status) {
		formatDesc(status);
		return desc;
	}

	@Override
	public String getSortName() {
		return typeName;
	}

	@Override
	public String getDescription() {
		return "(ERROR)";
	}

	@Override
	public ActionProps getActionProps() {
		return actionProps;
	}

	@Override
	public int getValue() {
		return getValue(level);
	}

	/**
	 * Unidentified swords are priced as rarity 1 whatever their real rarity.
	 */
	private int getValue(int valLevel) {
		float val = GameValues.getSwordValue(valLevel, rarity, swordType);
		if (!identified)
			val = GameValues.getSwordValue(valLevel, 1, swordType);
		return (int) val;
	}

	/**
	 * Adds one LEVEL entry per unused level slot, each priced at the next level's value. Sharpen
	 * costs (curCritPerks + 1) * value * 0.5, so 100 for a value of 200 with none counted.
	 * Elemental entries need no prior elemental upgrade and active enchanting, and cost value *
	 * 0.75. reducePrice then applies to the whole list.
	 */
	@Override
	public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status) {
		ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();
		int i;
		for (i = levelUpgrades; i < MAX_LEVEL_UPGRADES; i++) {
			ItemUpgrade upgrade = new ItemUpgrade("LEVEL (+1)",
					getValue(level + 1), LEVEL_UPGRADE);
			upgrades.add(upgrade);
		}
		int curCritPerks = countPerks(6);
		for (i = criticalUpgrades; i < MAX_SHARPEN_PERKS; i++) {
			ItemUpgrade upgrade = new ItemUpgrade("SHARPER (Î)",
					(int) (((curCritPerks + 1) * getValue(level)) * 0.5f),
					SHARPEN_UPGRADE);
			upgrades.add(upgrade);
		}
		if (elementalUpgrades == 0 && status.perkman != null
				&& status.perkman.isEnchantingActive()) {
			// A sword that already has an elemental perk is offered only that element again;
			// otherwise all three are offered.
			boolean existingElemPerk = false;
			int existingElemPerkType = 0;
			for (i = 0; i < perks.length; i++) {
				if (perks[i].type == ItemPerk.DAMAGE_TYPE_BONUS) {
					existingElemPerk = true;
					existingElemPerkType = perks[i].subType;
				}
			}
			// damage sub types: 2 fire, 3 ice, 4 electric
			if (!existingElemPerk || existingElemPerkType == DirectEffect.FIRE) {
				ItemUpgrade upgrade = new ItemUpgrade("FIRE (j)",
						(int) (getValue(level) * 0.75f), ELEM_FIRE_UPGRADE);
				upgrades.add(upgrade);
			}
			if (!existingElemPerk || existingElemPerkType == DirectEffect.ICE) {
				ItemUpgrade upgrade = new ItemUpgrade("ICE (i)",
						(int) (getValue(level) * 0.75f), ELEM_ICE_UPGRADE);
				upgrades.add(upgrade);
			}
			if (!existingElemPerk
					|| existingElemPerkType == DirectEffect.LIT) {
				ItemUpgrade upgrade = new ItemUpgrade("ELECTRIC (l)",
						(int) (getValue(level) * 0.75f), ELEM_LIT_UPGRADE);
				upgrades.add(upgrade);
			}
		}
		reducePrice(upgrades, status);
		return upgrades;
	}

	/**
	 * The level branch refuses when the item is not below the player's level or its slots are used
	 * up, and a successful level-up also repairs the sword. The sharpen and elemental branches
	 * apply without checking counts, so callers should pass only entries from getUpgrades. Each
	 * branch calls init so stats reflect the new level or perk, and an unknown id returns null.
	 */
	@Override
	public ItemUpgradeResult performUpgrade(ItemUpgrade upgrade,
			int playerLevel) {
		ItemUpgradeResult result;
		if (upgrade.id == LEVEL_UPGRADE) {
			if (level >= playerLevel) {
				result = new ItemUpgradeResult(false,
						"YOU ARE NOT HIGH ENOUGH LEVEL.");
				return result;
			}
			if (levelUpgrades >= MAX_LEVEL_UPGRADES) {
				result = new ItemUpgradeResult(false,
						"THIS ITEM'S LEVEL CAN NOT BE UPGRADED FURTHER.");
				return result;
			}
			this.fix();
			levelUpgrades++;
			level++;
			init();
			result = new ItemUpgradeResult(true, "IMPROVED TO LEVEL " + level
					+ ".");
			return result;
		} else if (upgrade.id == SHARPEN_UPGRADE) {
			criticalUpgrades++;
			addPerk(ItemPerk.CRITICAL_BONUS, 0);
			init();
			result = new ItemUpgradeResult(true, "SWORD IS NOW SHARPER.");
			return result;
		} else if (upgrade.id == ELEM_FIRE_UPGRADE) {
			elementalUpgrades++;
			addPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE);
			init();
			result = new ItemUpgradeResult(true,
					"ENCHANTED WITH FIRE DAMAGE.");
			return result;
		} else if (upgrade.id == ELEM_ICE_UPGRADE) {
			elementalUpgrades++;
			addPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.ICE);
			init();
			result = new ItemUpgradeResult(true, "ENCHANTED WITH ICE DAMAGE.");
			return result;
		} else if (upgrade.id == ELEM_LIT_UPGRADE) {
			elementalUpgrades++;
			addPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.LIT);
			init();
			result = new ItemUpgradeResult(true,
					"ENCHANTED WITH ELECTRIC DAMAGE.");
			return result;
		}
		return null;
	}

	@Override
	public boolean upgradeable() {
		return true;
	}

	/**
	 * With fury active, two swings are spawned at -20 and +20 twist, the second at half damage;
	 * otherwise one swing uses the effect's default direction.
	 */
	@Override
	public void generateAimedEffect(GameEnvironment env, EntityStatus status,
			int sourceId, WorldVector3D pos, Vector3D dir) {
		if (status.furyAbilityActive) {
			generateAimedEffectMulti(env, status, sourceId, pos, dir, true,
					-20.0f, false);
			generateAimedEffectMulti(env, status, sourceId, pos, dir, true,
					20.0f, true);
		} else {
			generateAimedEffectMulti(env, status, sourceId, pos, dir, false,
					0.0f, false);
		}
	}

	/**
	 * Damage modifiers stack by multiplication in order: perk percent, then low stamina, broken
	 * weapon and second hit. Base 10 with a 20% bonus, low stamina and a second hit gives 10 * 1.2
	 * * 0.5 * 0.5 = 3.
	 */
	public void generateAimedEffectMulti(GameEnvironment env,
			EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir,
			boolean forceTwist, float twist, boolean isSecondHit) {
		ActionEffectProps modProps = new ActionEffectProps();
		float dmgBonus = 0;
		float critBonus = 0;
		if (status.perkman != null) {
			dmgBonus = status.perkman.getSwordDamage();
			critBonus = status.perkman.getSwordCritical();
			if (status.furyAbilityActive) {
				dmgBonus += status.perkman.getFuryBonus();
			}
		}
		// All changes go to modProps, filled by setTo, rather than to actionEffectProps directly.
		modProps.setTo(actionEffectProps);
		modProps.def1.amount *= (1.0f + dmgBonus / 100.0f);
		modProps.critical += critBonus;
		// Triggers when current stamina plus this weapon's stamina cost is at or below getSPLow();
		// it halves damage, removes critical chance and posts a mail to the player.
		if (status.stamina + actionProps.staminaCost <= GameValues.getSPLow()) {
			modProps.def1.amount *= .5f;
			modProps.critical = 0;
			env.getPlayer().addMail("low stamina");
		}
		if (durability <= 0) {
			modProps.def1.amount *= GameValues.BROKEN_WEAPON_MULT;
		}
		// fire damage is lost under water
		if (status.isUnderWater && modProps.def2.type == DirectEffect.FIRE) {
			modProps.def2.type = DirectEffect.NO_DMG;
			modProps.def2.amount = 0;
		}
		if (isSecondHit) {
			modProps.def1.amount *= 0.5f;
			modProps.def2.amount *= 0.5f;
		}
		// Basic poison uses Venom's cycle count and duration. Other poison types become one cycle
		// of debuff with duration 20000 against the matching resistance attribute, and an
		// unrecognised type keeps NO_ATTRIBUTE.
		if (isPoisoned()) {
			modProps.eotPct = 100.0f;
			modProps.eot = new EffectOverTime();
			modProps.eot.source = EffectOverTime.ATTACK_SOURCE;
			modProps.eot.effectAmnt = poisonEffectiveness;
			modProps.eot.isPoison = true;
			if (poisonType == BasePoison.BASIC_POISON) {
				modProps.eot.cycles = Venom.poisonCycles;
				modProps.eot.eotType = EffectOverTime.POISONED;
				modProps.eot.duration = Venom.poisonCycleDuration;
			} else {
				modProps.eot.cycles = 1;
				modProps.eot.eotType = EffectOverTime.DEBUF;
				modProps.eot.attributeType = AttributeEnum.NO_ATTRIBUTE;
				modProps.eot.duration = 20000;
				if (poisonType == BasePoison.WEAKNESS_TO_FIRE_POISON) {
					modProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
				} else if (poisonType == BasePoison.WEAKNESS_TO_ICE_POISON) {
					modProps.eot.attributeType = AttributeEnum.ICE_RESIST;
				} else if (poisonType == BasePoison.WEAKNESS_TO_SHOCK_POISON) {
					modProps.eot.attributeType = AttributeEnum.LIT_RESIST;
				}
			}
		}
		// Backstab stays at 1 unless the weapon is a small sword and the wielder has a perk
		// manager.
		modProps.backstab = 1.0f;
		if (status.perkman != null && swordType == SM_SWORD) {
			modProps.backstab = status.perkman.getBackStabMultiplier();
		}
		modProps.meleeSrcItmRef = this;
		if (forceTwist) {
			env.addObject((new MeleeEffect()).create(sourceId, pos, dir,
					modProps, twist));
		} else {
			env.addObject((new MeleeEffect()).create(sourceId, pos, dir,
					modProps));
		}
	}

	@Override
	public float getWeight() {
		return weight;
	}

	@Override
	public boolean isBroken() {
		return durability <= 0;
	}

	@Override
	public boolean isDamaged() {
		return durability < actionProps.maxDurability;
	}

	/**
	 * Needs status.perkman to be non-null. With max durability 100, durability 50, value 200 and a
	 * 50% reduction, the cost is 200 * 0.25 * 0.5 * 0.5 = 12.5, truncated to 12.
	 */
	@Override
	public int getRepairCost(EntityStatus status) {
		float repairRatio = ((float) (actionProps.maxDurability - durability))
				/ actionProps.maxDurability;
		float priceReduce = 1.0f - status.perkman.getUpgradePriceReduction()
				/ 100.0f;
		return (int) (getValue() * 0.25f * priceReduce * repairRatio);
	}

	@Override
	public void fix() {
		durability = actionProps.maxDurability;
		textChanged = true;
	}

	public void broken() {
		durability = 0;
		textChanged = true;
	}

	@Override
	public boolean isPoisoned() {
		return (poisonType != BasePoison.NO_POISON);
	}

	@Override
	public void applyPoison(int poisonType, float poisonEffectiveness) {
		this.poisonType = poisonType;
		this.poisonEffectiveness = poisonEffectiveness;
		textChanged = true;
	}

	@Override
	public String verifyItemRequirements(EntityStatus status) {
		if (status.level < getLevelRequirement()) {
			return "YOU MUST BE AT LEAST LEVEL " + getLevelRequirement()
					+ " TO EQUIP THIS ITEM.";
		}
		return null;
	}

	/**
	 * Corrosive hits remove 2 durability and others remove 1, with the result clamped at 0. Any
	 * hit clears applied poison.
	 */
	@Override
	public void takeDmg(DirectEffect def) {
		// type 13 is corrosive damage
		if (def.type == DirectEffect.CORODE) {
			durability -= 2;
			System.out.println("CORODE SWORD FOR " + (int) (def.amount + 1));
		} else {
			System.out.println("DAMAGE SWORD FOR 1");
			durability--;
		}
		poisonType = BasePoison.NO_POISON;
		if (durability < 0) {
			durability = 0;
		}
		textChanged = true;
	}

	/**
	 * Reads in the same order store writes, after the superclass fields, then calls init to
	 * rebuild derived props; durability is not reset here.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		this.swordType = is.readInt();
		this.poisonType = is.readInt();
		this.poisonEffectiveness = is.readFloat();
		this.poisonDuration = is.readInt();

		init();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeInt(swordType);
		os.writeInt(poisonType);
		os.writeFloat(poisonEffectiveness);
		os.writeInt(poisonDuration);
	}
}
