/*
 * Defines an abstract base for game items: subclasses supply a display name, description and type
 * code, and may override the many hooks whose defaults here are neutral (false, zero, null, an
 * empty list or a no-op). The only state kept here is a quantity that starts at 1, which the
 * quantity methods adjust and which load and store read and write as a single int. Status-aware
 * variants such as getDisplayName(EntityStatus) and getDescription(EntityStatus) fall back to the
 * status-free abstract versions. getSellValue and getMerchantValue derive from getValue, so
 * overriding getValue alone moves both.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.math3d.Vector3D;

import java.io.IOException;
import java.util.ArrayList;

public abstract class GameItem implements GE3DSerializable
{
	/**
	 * Category ids checked by isCategory; this base returns false for every one of them, so an
	 * item matches a category only when its subclass overrides isCategory.
	 */
	public static final int FIREARM_CAT = 1;
	public static final int FISH_MEAT_CAT = 2;
	public static final int BOOK_OF_ANCIENT_LIES_CAT = 3;
	public static final int CREATE_WIGHT_FORMULA_CAT = 4;
	public static final int SPELL_CAT = 5;
	public static final int KNOWLEGDE_CAT = 7;
	public static final int DEER_SKIN_CAT = 8;
	public static final int DAGGER_CAT = 9;
	public static final int POTION_CAT = 0;
	public static final int POISONABLE_BLADE_CAT = 10;
	public static final int EDIBLE_FLOWER_CAT = 11;
	public static final int POISON_CAT = 12;
	public static final int SEXTANT_CAT = 13;
	public static final int TABLET_CAT = 14;
	public static final int ARTIFACT_CAT = 15;
	public static final int ONE_TIME_SPELL_CAT = 16;
	public static final int ABILITY = 17;

	public static final int ACTION_ITEM = 1;
	public static final int INGREDIENT = 2;
	public static final int FORMULA = 3;
	public static final int GOODS = 4;
	public static final int GOLD = 5;
	public static final int POWDER = 6;
	public static final int PART = 7;
	public static final int BAIT = 8;
	public static final int POISON = 9;
	public static final int ORE = 10;

	public static final int TWO_HANDED = 6;
	public static final int NA = -1;
	public static final int EQUIPABLE_ITEM = 0;
	
	/**
	 * Menu sort group ids; their numeric order (weapon 0, spell 1, potion 2, formula 3, ingredient
	 * 4, armor 5, bullet 6, misc 7, ore 8) differs from the order they are declared in.
	 */
	public static final int WEAPON_SG = 0;
	public static final int SPELL_SG = 1;
	public static final int POTION_SG = 2;
	public static final int MISC_SG = 7;
	public static final int ORE_SG = 8;
	public static final int INGREDIENT_SG = 4;
	public static final int ARMOR_SG = 5;
	public static final int BULLET_SG = 6;
	public static final int FORMULA_SG = 3;

	/**
	 * Item count, set to 1 by the constructor; subQuantity keeps it at or above 0, addQuantity
	 * does not clamp, and load overwrites it with the stored value.
	 */
	protected int quantity;

	public GameItem()
	{
		quantity = 1;
	}

	public abstract String getDisplayName();

	/**
	 * Ignores status and returns the abstract name; subclasses override this when the name depends
	 * on the viewer's status.
	 */
	public String getDisplayName(EntityStatus status)
	{
		return getDisplayName();
	}

	public String getSortName()
	{
		return getDisplayName();
	}

	public abstract String getDescription();

	public String getDescription(EntityStatus status)
	{
		return getDescription();
	}
	
	/**
	 * Returns a new one-element list holding only this item.
	 */
	public ArrayList<GameItem> getAllKnowledgeRanks()
	{
		ArrayList<GameItem> allRanks = new ArrayList<GameItem>();
		allRanks.add(this);
		return allRanks;
	}

	public abstract int getType();

	public boolean isPoisoned()
	{
		return false;
	}

	public void applyPoison(int poisonType, float poisonEffectiveness)
	{
	}

	public boolean isDamaged()
	{
		return false;
	}

	public boolean isBroken()
	{
		return false;
	}

	public int getRepairCost(EntityStatus status)
	{
		return 0;
	}

	public void fix()
	{
	}

	public void takeDmg(DirectEffect def)
	{
	}

	public boolean isDroppable()
	{
		return true;
	}

	public boolean isCategory(int itemCat)
	{
		return false;
	}

	public boolean isMagical()
	{
		return false;
	}

	public int getMenuSortGroup()
	{
		// Items that do not override this sort with the miscellaneous group.
		return MISC_SG;
	}

	
	public int getLevelRequirement()
	{
		return 0;
	}
	
	/**
	 * Returns null when the level check passes, otherwise the message to show; a requirement of 5
	 * with status.level 3 gives the level-5 message. status is dereferenced, so it must not be
	 * null, and with the default requirement of 0 any non-negative level passes.
	 */
	public String verifyItemRequirements(EntityStatus status)
	{
		return status.level < getLevelRequirement() ? "YOU MUST BE AT LEAST LEVEL " + getLevelRequirement() + " TO USE THIS ITEM." : null;
	}
	
	public int getSkillLevelRequirement(int skillId)
	{
		return 0;
	}

	public float getModWeight(EntityStatus status)
	{
		return getWeight();
	}

	public float getWeight()
	{
		return 0;
	}

	public int getValue()
	{
		return 0;
	}

	/**
	 * Takes 80% of getValue, truncated, with a floor of 1: a value of 10 gives 8, and values of 0
	 * or 1 both give 1 because 0.8 truncates to 0.
	 */
	public int getSellValue()
	{
		return Math.max(1,(int) (getValue() * .80f));
	}

	public int getMerchantValue()
	{
		return getValue();
	}

	public boolean upgradeable()
	{
		return false;
	}

	/**
	 * Builds a new empty list on each call, so callers may add to it without affecting the item.
	 */
	public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status)
	{
		ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();
		return upgrades;
	}

	/**
	 * Returns null by default, so callers must handle a null result for items that do not override
	 * this.
	 */
	public ItemUpgradeResult performUpgrade(ItemUpgrade upgrade, int playerLevel)
	{
		return null;
	}

	/**
	 * These prop getters return null by default; hasPassiveProps returning false matches
	 * getPassiveProps returning null.
	 */
	public ActionProps getActionProps()
	{
		return null;
	}

	/**
	 * Effect generators do nothing by default; subclasses that produce aimed, seeking, self or
	 * item-targeted effects override the matching method.
	 */
	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int parentId, WorldVector3D weaponEndLocation, Vector3D direction)
	{
	}

	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int parentId, WorldVector3D weaponEndLocation, Vector3D direction, int targetId)
	{
	}

	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int parentId, WorldVector3D weaponEndLocation, Vector3D direction, Entity parent)
	{
	}

	public void generateItemEffect(GameEnvironment env, EntityStatus status, int parentId, WorldVector3D weaponEndLocation, Vector3D direction, int itemId)
	{
	}

	public EquipableProps getEquipableProps()
	{
		return null;
	}

	public FormulaProps getFormulaProps()
	{
		return null;
	}

	public boolean hasPassiveProps()
	{
		return false;
	}

	public PassiveProps getPassiveProps()
	{
		return null;
	}

	public boolean isStackable()
	{
		return false;
	}

	/**
	 * Stacking is off by default: isStackable and isStackableWith return false and stack does
	 * nothing, so merging quantities needs subclass overrides.
	 */
	public boolean isStackableWith(GameItem itm)
	{
		return false;
	}

	public void stack(GameItem itm)
	{
	}

	public void resetLevel()
	{		
	}	

	public boolean isSameKnowledgeItem(GameItem itm)
	{
		return false;
	}
	
	public boolean isSameKnowledgeRegardlessOfRank(GameItem itm)
	{
		return false;
	}
	
	public int getRank()
	{
		return 0;
	}

	public boolean isIngredientCompatible(GameItem itm)
	{
		return false;
	}
	
	
	public GameItem getFormulaResult(EntityStatus player)
	{
		return null;
	}
	
	public int getBulletType()
	{
		return 0;
	}
	
	
	//Quantity Management
	public int getQuantity()
	{
		return quantity;
	}
	
	/**
	 * Adds without clamping; a negative argument lowers quantity and can take it below zero.
	 */
	public void addQuantity(int _quantity)
	{
		quantity += _quantity;
	}
	
	/**
	 * Subtracts and then clamps at zero: quantity 3 minus 5 leaves 0, not -2, so removing too many
	 * still makes isEmpty true.
	 */
	public void subQuantity(int _quantity)
	{
		quantity -= _quantity;
		
		if (quantity < 0)
		{
			quantity = 0;
		}
	}
	
	public void zeroQuantity()
	{
		quantity = 0;
	}
	
	/**
	 * True only when quantity is exactly 0.
	 */
	public boolean isEmpty()
	{
		return quantity == 0;
	}

	/**
	 * Items count as identified by default, and the identification hooks below do nothing here.
	 */
	public boolean isIdentified()
	{
		return true;
	}

	public boolean identifyAttempted()
	{
		return false;
	}

	public void identifyItem(float _chance)
	{
	}

	public void makeUnidentified()
	{
	}


	//-----------------------------------------------------------------------------------------------------------------------------------------
	// Serialization
	//-----------------------------------------------------------------------------------------------------------------------------------------
	public void load(GE3DInputStream inStream) throws IOException
	{
		// Reads the single int that store writes; subclass overrides must read their extra fields
		// in the same order their store writes them, keeping this int in its place.
		quantity = inStream.readInt();
	}
	
	public void store(GE3DOutputStream outStream) throws IOException
	{
		outStream.writeInt(quantity);
	}
	
	
}
