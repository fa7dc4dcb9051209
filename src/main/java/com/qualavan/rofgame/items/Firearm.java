/*
 * Builds and runs a pistol or rifle item. create sets the level, rarity, type and perks, then
 * calls init, which rebuilds the action and effect props from rifle defaults, pistol overrides and
 * per-perk changes. The display name and description are rebuilt from that state on each request.
 * Firing copies the effect props, applies the holder's perk bonuses and the broken penalty, adds a
 * FirearmEffect unless underwater, and wears durability. getUpgrades offers upgrades and
 * performUpgrade applies them, each re-running init; reloadBullets trades powder for rounds, and
 * store and load persist the type and rounds after the superclass fields.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.FirearmEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.playergui.HUDTiles;

import java.io.IOException;
import java.util.ArrayList;

public class Firearm extends CombatItem
{
	/**
	 * Values for firearmType. init applies rifle defaults and overrides them only when the type
	 * equals PISTOL, so any other value gets rifle stats.
	 */
	public static int PISTOL = 0;
	public static int RIFLE = 1;

	/**
	 * Caps used by getUpgrades, compared against the inherited lighterUpgrades and speedUpgrades
	 * counters.
	 */
	static int MAX_LIGHTEN_PERKS = 1;
	static int MAX_RELOAD_PERKS = 2;
	static int MAX_ELEM_PERKS = 1;

	/**
	 * Upgrade ids carried in ItemUpgrade.id from getUpgrades to the matching branch of
	 * performUpgrade.
	 */
	static int LEVEL_UPGRADE = 0;
	static int SCOPE_UPGRADE = 1;
	static int LIGHTEN_UPGRADE = 2;
	static int RELOAD_UPGRADE = 3;
	static int ELEM_FIRE_UPGRADE = 4;
	static int ELEM_ICE_UPGRADE = 5;
	static int ELEM_LIT_UPGRADE = 6;

	/**
	 * Set by init to the type label and used in the display name and as the sort key.
	 */
	String typeName;
	int firearmType;

	/**
	 * name and desc are rebuilt on every getDisplayName or getDescription call; propDesc holds the
	 * per-perk bonus lines built in init.
	 */
	String name, propDesc, desc;
	float weight;
	ActionProps actionProps;
	ActionEffectProps actionEffectProps;

	/**
	 * Set true by create, by firing and by fix, and cleared at the end of init.
	 */
	boolean textChanged = true;
	/**
	 * Loaded rounds, kept at zero or above by useBullet and filled up to bulletCapacity by
	 * reloadBullets; stored with the item.
	 */
	int bullets;

	public Firearm create(int levelIn, int rarityIn, int firearmTypeIn)
	{
		return create(levelIn, rarityIn, firearmTypeIn, new ItemPerk[0]);
	}

	public Firearm create(int levelIn, int rarityIn, int firearmTypeIn, ItemPerk[] perksIn)
	{
		level = levelIn;
		rarity = rarityIn;
		firearmType = firearmTypeIn;
		perks = perksIn;

		// A newly created item starts unloaded.
		bullets = 0;

		// init builds a fresh actionProps, so it must run before maxDurability is read; durability
		// starts full.
		init();
		durability = actionProps.maxDurability;
		textChanged = true;
		return this;
	}

	/**
	 * Rebuilds all derived stats from level, rarity, firearmType and perks, replacing actionProps
	 * and actionEffectProps with new objects, so any perk or level change must be followed by
	 * init. Durability and bullets are left untouched.
	 */
	@Override
	protected void init()
	{

		// --default rifle, pistol overrides below
		actionProps = new ActionProps();
		actionEffectProps = new ActionEffectProps();
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.modIcon1 = ' ';
		actionProps.bulletCapacity = 1;
		// Rifle shots cost a third more powder than pistol shots at the same level, e.g. a pistol
		// cost of 3 gives 4.
		actionProps.powderCostPerBullet = GameValues.getPistolPowderPerShot(level) * (4f / 3f);

		actionProps.activeCoolDown = true;
		actionProps.zoom = 1.1f;

		typeName = "RIFLE";
		weight = 9;
		actionProps.icon = HUDTiles.RIFFLE;
		actionProps.chargeTime = 500;
		actionProps.coolDownTime = 0;

		// Rifle reload cool-down is 20000 against 5000 for the pistol; FAST_RELOAD perks scale
		// whichever applies.
		actionProps.coolDownTime = 1000 * 20;
		actionProps.range = 110;

		actionEffectProps.critical = GameValues.getFirearmCritical(level, rarity);
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.def1.amount = GameValues.getFirearmDMG(level, rarity);
		// The effect reach copies the action range; the pistol branch copies it again after
		// shortening the range.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 10f;
		actionEffectProps.soundId = ActionEffectProps.GUN_SOUND;
		actionEffectProps.eotPct = 100f;

		if (firearmType == PISTOL)
		{
			weight = 3.5f;
			actionProps.icon = HUDTiles.PISTOL;
			typeName = "PISTOL";
			actionProps.chargeTime = 500;
			actionProps.coolDownTime = 0;
			actionProps.coolDownTime = 1000 * 5;
			actionProps.range = 40;
			actionProps.zoom = 1f;
			actionEffectProps.maxRange = actionProps.range;
			// Pistol direct damage is 40% of the rifle figure, e.g. 50 becomes 20.
			actionEffectProps.def1.amount *= 0.4f;
			actionProps.bulletCapacity = 3;
			actionProps.powderCostPerBullet = GameValues.getPistolPowderPerShot(level);
		}

		propDesc = "";

		boolean hasScope = false;
		// Each listed perk type adjusts the fresh props and appends one line to propDesc; perk
		// types not handled by the switch change nothing here.
		for (int i = 0, perksSize = perks.length; i < perksSize; i++)
		{
			ItemPerk perk = perks[i];
			float amnt;
			switch (perk.type)
			{
				case ItemPerk.DAMAGE_TYPE_BONUS:
					amnt = GameValues.getPerkDMG(level, rarity);
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() + " " + GUIUtil.formatNum(amnt, 1) + " \n ";
					// Every elemental perk overwrites the second damage type and amount and bumps
					// def2Mult, so the description shows the amount times def2Mult.
					actionEffectProps.def2.amount = amnt;
					actionEffectProps.def2.type = perk.subType;
					actionEffectProps.def2Mult++;
					actionProps.modIcon1 = perk.getPic();
					break;
				case ItemPerk.SCOPED:
					actionProps.zoom += 1;
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() + " +1X \n ";
					hasScope = true;
					break;
				case ItemPerk.FAST_RELOAD:
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() + " +10% \n ";
					// Compounds per perk: two perks turn a 20000 rifle cool-down into 18000, then
					// 16200.
					actionProps.coolDownTime *= 0.9f;
					break;
				case ItemPerk.CRITICAL_BONUS:
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() + " +20% \n ";
					actionEffectProps.critical += 20;
					break;
				case ItemPerk.LIGHTER:
					propDesc += "ÏÏ" + perk.getPic() + " " + "WGT -25% \n ";
					// Also compounds: one perk takes a rifle from 9 to 6.75.
					weight *= 0.75f;
					break;
				case ItemPerk.BULLET_CAPACITY:
					actionProps.bulletCapacity += 1;
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() + " +1 \n ";
					break;
			}
		}

		// With a scope, the scope marker takes the first mod icon slot and whatever was there
		// before, an elemental icon or blank, moves to the second.
		if (hasScope == true)
		{
			actionProps.modIcon2 = actionProps.modIcon1;
			actionProps.modIcon1 = 'Á';
		}

		textChanged = false;
	}

	/**
	 * Identified items show the level, rarity mark, a broken marker when durability is gone, the
	 * type, the upgrade mark and each perk's icon. Unidentified ones hide rarity and perks behind
	 * a question mark.
	 */
	private void formatName()
	{
		if (identified == true)
		{
			name = "e" + GUIUtil.formatLevel(level) + RarityEnum.getPic(rarity);
			if (isBroken() == true)
			{
				name += 'á';
			}
			name += " " + typeName;

			name += " " + getUpgradesChar();

			if (perks.length > 0)
			{
				for (int i = 0; i < perks.length; i++)
				{
					name += perks[i].getPic();
				}
			}
		}
		else
		{
			name = "e" + GUIUtil.formatLevel(level) + "?";
			name += " " + typeName;
		}
	}

	/**
	 * Builds the tooltip, showing each stat as the modified value followed by the base in
	 * parentheses; the modifiers come from the holder's perk manager when one is present.
	 */
	private void formatDesc(EntityStatus statusIn)
	{
		float dmgBase = actionEffectProps.def1.amount;
		float dmgMod = dmgBase;

		float critBase = actionEffectProps.critical;
		float critMod = critBase;

		if (statusIn.perkman != null)
		{
			// The damage bonus is a percentage: base 20 with a bonus of 25 shows 25(20). The
			// critical bonus is added as points.
			dmgMod *= (1f + statusIn.perkman.getFirearmDamage() / 100f);
			critMod += statusIn.perkman.getFirearmCritical();
		}

		desc = "";
		desc += "LEVEL: " + GUIUtil.formatLevel(level) + " \n ";

		desc += "LEVEL UPGRADES LEFT: " + getUpgradesChar() + " " + upgradesLeft() + " \n ";

		desc += "QUALITY: " + RarityEnum.getPic(rarity) + " " + RarityEnum.getName(rarity) + " \n ";
		desc += "WEIGHT: " + GUIUtil.formatNum(getWeight(), 1) + " \n ";

		if (identified == true)
		{
			if (isBroken() == false)
			{
				desc += "ATTACK RATING: \n Ïr" + GUIUtil.formatNum(dmgMod, 1) + "("
						+ GUIUtil.formatNum(dmgBase, 1) + ")";
			}
			else
			{
				// Broken items show the modified damage scaled by the broken multiplier, the same
				// penalty applied on firing.
				desc += "ATTACK RATING: \n Ïár"
						+ GUIUtil.formatNum(dmgMod * GameValues.BROKEN_WEAPON_MULT, 1) + "("
						+ GUIUtil.formatNum(dmgBase, 1) + ")";
			}

			if (actionEffectProps.def2.type != DirectEffect.NO_DMG)
			{
				desc += ", " + actionEffectProps.def2.getPic()
						+ GUIUtil.formatNum((actionEffectProps.def2.amount * actionEffectProps.def2Mult), 1);
			}
			desc += " \n ";
			desc += "RANGE: " + GUIUtil.formatNum(actionEffectProps.maxRange, 1) + 'x' + " \n ";

			// Times are held in milliseconds and shown in seconds: 500 shows 0.5.
			desc += "SPEED: " + GUIUtil.formatNum(actionProps.chargeTime / 1000f, 1) + 'y' + " \n ";
			desc += "RELOAD: " + GUIUtil.formatNum(actionProps.coolDownTime / 1000f, 1)
					+ 'y' + " \n ";
			desc += "POWDER PER BULLET: " + GUIUtil.formatNum(actionProps.powderCostPerBullet, 1)
					+ " \n ";
			desc += "POWDER PER RELOAD: " + GUIUtil.formatNum(actionProps.getCostPerReload(), 1)
					+ " \n ";
			desc += "BULLET CAPACITY: " + actionProps.bulletCapacity + " \n ";
			desc += "HEADSHOT: +" + GUIUtil.formatNum(critMod, 1) + "% (" + GUIUtil.formatNum(critBase, 1) + "%)\n ";

			desc += "ZOOM: " + (int) actionProps.zoom + "X \n ";

			desc += "DURABILITY: " + durability + "/" + actionProps.maxDurability + " \n ";

			desc += "BONUSES: ";
			if (perks.length > 0)
			{
				desc += " \n " + propDesc;
			}
			else
			{
				desc += "NA";
			}
		}
		else
		{
			desc += " \n UNIDENTIFIED";
		}
	}

	@Override
	public int getLevelRequirement()
	{
		return level;
	}

	/**
	 * Every firearm matches FIREARM_CAT; category 6 matches only rifles; any other category defers
	 * to the superclass.
	 */
	@Override
	public boolean isCategory(int type)
	{
		if (type == GameItem.FIREARM_CAT)
		{
			return true;
		}

		if (type == 6 && firearmType == RIFLE)
		{
			return true;
		}

		return super.isCategory(type);
	}

	@Override
	public int getMenuSortGroup()
	{
		return GameItem.WEAPON_SG;
	}

	@Override
	public String getDisplayName()
	{
		formatName();
		return name;
	}

	@Override
	public String getSortName()
	{
		return typeName;
	}

	@Override
	public String getDescription(EntityStatus statusIn)
	{
		formatDesc(statusIn);
		return desc;
	}

	/**
	 * Returns only a fixed placeholder; the real text comes from the EntityStatus overload.
	 */
	@Override
	public String getDescription()
	{
		return "(ERROR)";
	}

	@Override
	public int getType()
	{
		return GameItem.ACTION_ITEM;
	}

	@Override
	public ActionProps getActionProps()
	{
		return actionProps;
	}

	@Override
	public int getValue()
	{
		return getValue(level);
	}

	/**
	 * Unidentified items are priced as rarity 1 whatever their real rarity.
	 */
	public int getValue(int levelIn)
	{
		float val = GameValues.getFirearmValue(levelIn, rarity, firearmType);
		if (identified == false)
		{
			val = GameValues.getFirearmValue(levelIn, 1, firearmType);
		}
		return (int) val;
	}

	/**
	 * Works on a copy of the effect props so the stored actionEffectProps stays unchanged; the
	 * copy gets the shooter's damage percentage, critical points and any ready magic bullet bonus.
	 */
	@Override
	public void generateAimedEffect(GameEnvironment envIn, EntityStatus statusIn, int sourceIdIn, WorldVector3D startPosIn, Vector3D aimedDirIn)
	{
		ActionEffectProps modProps = new ActionEffectProps();
		float dmgBonus = 0;
		float critBonus = 0;
		float magicBulletBonus = 0;

		if (statusIn.perkman != null)
		{
			if (statusIn.perkman.isMagicBulletReady())
			{
				magicBulletBonus = statusIn.perkman.getMagicBulletBonus();
				// The magic bullet is used up before the underwater check, so it is spent even
				// when no shot is produced.
				statusIn.perkman.useMagicBullet();
			}

			dmgBonus = statusIn.perkman.getFirearmDamage();
			critBonus = statusIn.perkman.getFirearmCritical();
		}

		modProps.setTo(actionEffectProps);
		modProps.def1.amount *= (1f + dmgBonus / 100f);
		modProps.critical += critBonus + magicBulletBonus;

		if (durability <= 0)
		{
			modProps.def1.amount *= GameValues.BROKEN_WEAPON_MULT;
		}
		// Underwater no FirearmEffect is added and only a player source gets a message, yet
		// durability still drops below.
		if (statusIn.isUnderWater == true)
		{
			ActionObject obj = envIn.getObjectById(sourceIdIn);
			if (obj != null && obj.getType() == GameEnvironment.PLAYER)
			{
				((Player) obj).addMessage("DOES NOT WORK UNDERWATER");
			}
		}
		else
		{
			envIn.addObject(new FirearmEffect().create(sourceIdIn, startPosIn, aimedDirIn, modProps));
		}

		// Each shot costs one durability point, floored at zero.
		durability--;
		if (durability < 0)
		{
			durability = 0;
		}
		textChanged = true;
	}

	@Override
	public float getWeight()
	{
		return weight;
	}

	/**
	 * Builds the offer list with one entry per remaining upgrade, then lets reducePrice adjust the
	 * prices for the holder.
	 */
	@Override
	public ArrayList<ItemUpgrade> getUpgrades(EntityStatus statusIn)
	{
		ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();

		// Scopes are offered only for rifles while countPerks(3) is below 2; the next scope level
		// is that count plus 2, priced at value times level times 0.25, e.g. value 400 with a
		// count of 0 gives a 2X scope for 200.
		if (countPerks(3) < 2 && firearmType == RIFLE)
		{
			int newScopeLevel = countPerks(3) + 2;
			upgrades.add(new ItemUpgrade("ADD " + newScopeLevel + "X SCOPE(Á)",
					(int) (getValue(level) * newScopeLevel * 0.25f), SCOPE_UPGRADE));
		}

		// One LEVEL entry per unused level upgrade, each priced at the item's value one level
		// higher.
		int i = levelUpgrades;
		while (i < MAX_LEVEL_UPGRADES)
		{
			upgrades.add(new ItemUpgrade("LEVEL (+1)", getValue(level + 1), LEVEL_UPGRADE));
			i++;
		}

		int curLighterPerks = countPerks(7);

		i = lighterUpgrades;
		while (i < MAX_LIGHTEN_PERKS)
		{

			// The price grows with existing lighter perks: a count of 0 and value 400 gives 160.
			upgrades.add(new ItemUpgrade("LIGHTER (À)", (int) ((curLighterPerks + 1) * getValue(level)
					* 0.4f), LIGHTEN_UPGRADE));
			i++;
		}

		int curReloadPerks = countPerks(4);

		i = speedUpgrades;
		while (i < MAX_RELOAD_PERKS)
		{

			// Every remaining reload entry shares one price: a count of 1 and value 400 gives 240.
			upgrades.add(new ItemUpgrade("RELOAD SPEED (Â)", (int) ((curReloadPerks + 1) * getValue(level)
					* 0.3f), RELOAD_UPGRADE));
			i++;
		}

		// Elemental offers need no earlier elemental upgrade and an active enchanting perk.
		if (elementalUpgrades == 0 && statusIn.perkman != null
				&& statusIn.perkman.isEnchantingActive() == true)
		{
			boolean existingElemPerk = false;
			int existingElemPerkType = 0;
			// If an elemental perk already exists, only its element is offered; with several, the
			// last one in perks decides.
			for (i = 0; i < perks.length; i++)
			{
				if (perks[i].type == ItemPerk.DAMAGE_TYPE_BONUS)
				{
					existingElemPerk = true;
					existingElemPerkType = perks[i].subType;
				}
			}

			// --fire
			if (existingElemPerk == false || existingElemPerkType == DirectEffect.FIRE)
			{
				upgrades.add(new ItemUpgrade("FIRE (j)", (int) (getValue(level) * 0.75f), ELEM_FIRE_UPGRADE));
			}
			// --ice
			if (existingElemPerk == false || existingElemPerkType == DirectEffect.ICE)
			{
				upgrades.add(new ItemUpgrade("ICE (i)", (int) (getValue(level) * 0.75f), ELEM_ICE_UPGRADE));
			}
			// --electric
			if (existingElemPerk == false || existingElemPerkType == DirectEffect.LIT)
			{
				upgrades.add(new ItemUpgrade("ELECTRIC (l)", (int) (getValue(level) * 0.75f), ELEM_LIT_UPGRADE));
			}
		}

		reducePrice(upgrades, statusIn);

		return upgrades;
	}

	/**
	 * Applies an upgrade by id: most branches add a perk, raise the matching counter and re-run
	 * init. An unknown id returns null, and only the level branch checks limits, so pass only
	 * upgrades offered by getUpgrades.
	 */
	@Override
	public ItemUpgradeResult performUpgrade(ItemUpgrade upgradeIn, int statusLevelIn)
	{
		ItemUpgradeResult upgradeResult = null;
		String nm;
		if (upgradeIn.id == LEVEL_UPGRADE)
		{
			// The item may not go above the holder's level, so when the two levels are equal the
			// upgrade is refused.
			if (level >= statusLevelIn)
			{
				upgradeResult = new ItemUpgradeResult(false, "YOU ARE NOT HIGH ENOUGH LEVEL.");
			}
			else if (levelUpgrades >= MAX_LEVEL_UPGRADES)
			{
				upgradeResult = new ItemUpgradeResult(false,
						"THIS ITEM'S LEVEL CAN NOT BE UPGRADED FURTHER.");
			}
			else
			{
				// The repair runs against the old-level props; then the level rises and init
				// rebuilds the stats.
				fix();
				levelUpgrades++;
				level++;
				init();
				upgradeResult = new ItemUpgradeResult(true, "IMPROVED TO LEVEL " + level + ".");
			}
		}
		else if (upgradeIn.id == SCOPE_UPGRADE)
		{
			// No counter is raised for scopes; getUpgrades limits them by counting perks instead.
			addPerk(ItemPerk.SCOPED, 0);
			nm = "SCOPE";
			init();
			upgradeResult = new ItemUpgradeResult(true, nm + " ADDED.");
		}
		else if (upgradeIn.id == LIGHTEN_UPGRADE)
		{
			lighterUpgrades++;
			addPerk(ItemPerk.LIGHTER, 0);
			nm = "LIGHTER";
			init();
			upgradeResult = new ItemUpgradeResult(true, "FIREARM IS NOW " + nm + ".");
		}
		else if (upgradeIn.id == RELOAD_UPGRADE)
		{
			speedUpgrades++;
			addPerk(ItemPerk.FAST_RELOAD, 0);
			nm = "RELOADS FASTER";
			init();
			upgradeResult = new ItemUpgradeResult(true, "FIREARM NOW " + nm + ".");
		}
		else if (upgradeIn.id == ELEM_FIRE_UPGRADE)
		{
			elementalUpgrades++;
			addPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE);
			nm = "FIRE DAMAGE";
			init();
			upgradeResult = new ItemUpgradeResult(true, "ENCHANTED WITH " + nm + ".");
		}
		else if (upgradeIn.id == ELEM_ICE_UPGRADE)
		{
			elementalUpgrades++;
			addPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.ICE);
			nm = "ICE DAMAGE";

			init();
			upgradeResult = new ItemUpgradeResult(true, "ENCHANTED WITH " + nm + ".");
		}
		else if (upgradeIn.id == ELEM_LIT_UPGRADE)
		{
			elementalUpgrades++;
			addPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.LIT);
			nm = "ELECTRIC DAMAGE";

			init();
			upgradeResult = new ItemUpgradeResult(true, "ENCHANTED WITH " + nm + ".");
		}
		return upgradeResult;
	}

	@Override
	public boolean upgradeable()
	{
		return true;
	}

	@Override
	public boolean isBroken()
	{
		return durability <= 0;
	}

	@Override
	public boolean isDamaged()
	{
		return durability < actionProps.maxDurability;
	}

	/**
	 * Cost is a quarter of the value, scaled by the missing durability fraction and the holder's
	 * price reduction percentage, and needs a non-null perkman: max 100, durability 40, value 400
	 * and reduction 10 give 400*0.25*0.9*0.6 = 54.
	 */
	@Override
	public int getRepairCost(EntityStatus statusIn)
	{
		float repairRatio = (actionProps.maxDurability - durability)
				/ (1f * actionProps.maxDurability);

		float priceReduce = 1f - statusIn.perkman.getUpgradePriceReduction() / 100f;

		return (int) (getValue() * 0.25f * priceReduce * repairRatio);
	}

	/**
	 * Restores full durability using the current props.
	 */
	@Override
	public void fix()
	{
		durability = actionProps.maxDurability;
		textChanged = true;
	}

	public int getBullets()
	{
		return bullets;
	}

	public void useBullet()
	{
		bullets--;

		if (bullets < 0)
		{
			bullets = 0;
		}
	}

	public void emptyBullets()
	{
		bullets = 0;
	}

	public int getEmptyChambers()
	{
		return actionProps.bulletCapacity - bullets;
	}

	/**
	 * Fills as many empty chambers as whole bullets of powder allow and returns the powder used,
	 * leaving the deduction to the caller. Example: capacity 3, 1 loaded, cost 2, 3 powder: 1
	 * chamber is affordable of 2 empty, so bullets become 2 and 2 is returned.
	 */
	public float reloadBullets(float powderAvailableIn)
	{
		float powderAmntReturn;

		int emptyChambers = actionProps.bulletCapacity - bullets;
		int chambersAbleToFill = (int) (powderAvailableIn / actionProps.powderCostPerBullet);
		if (chambersAbleToFill >= emptyChambers)
		{
			bullets += emptyChambers;
			powderAmntReturn = actionProps.powderCostPerBullet * emptyChambers;
		}
		else
		{
			bullets += chambersAbleToFill;
			powderAmntReturn = actionProps.powderCostPerBullet * chambersAbleToFill;
		}

		return powderAmntReturn;
	}

	/**
	 * Returns null when the holder may equip the item, otherwise the refusal message.
	 */
	@Override
	public String verifyItemRequirements(EntityStatus statusIn)
	{
		String cantWield = null;

		if (statusIn.level < getLevelRequirement())
		{
			cantWield = "YOU MUST BE AT LEAST LEVEL " + getLevelRequirement()
					+ " TO EQUIP THIS ITEM.";
		}

		return cantWield;
	}

	/**
	 * Reads in the order store writes: superclass fields, then type, then bullets. The derived
	 * props are not stored, so init rebuilds them.
	 */
	@Override
	public void load(GE3DInputStream isIn) throws IOException
	{
		super.load(isIn);
		firearmType = isIn.readInt();
		bullets = isIn.readInt();

		init();
	}

	@Override
	public void store(GE3DOutputStream osIn) throws IOException
	{
		super.store(osIn);
		osIn.writeInt(firearmType);
		osIn.writeInt(bullets);
	}

}
