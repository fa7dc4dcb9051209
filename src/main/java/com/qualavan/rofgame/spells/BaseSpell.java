/*
 * Common base for spell items. It holds the level, name, description, sphere, rank and the action
 * and effect property objects, which subclasses rebuild in init from the level. init has to run
 * whenever level changes; create, performUpgrade, resetLevel and load each set level first and
 * then call init. stdMod applies caster perk bonuses by damage type. verifyItemRequirements checks
 * the caster's sphere perk rank against rank and the character level against level.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseSpell extends GameItem {

	public static int SORCERY_SPHERE = 0;
	public static int NECROMANCY_SPHERE = 1;
	
	/**
	 * Every value derived in init is computed from this, so change it only together with a call to
	 * init.
	 */
	int level;
	String desc;
	String name;
	ActionEffectProps actionEffectProps;
	ActionProps actionProps;
	/**
	 * Selects which perk rank verifyItemRequirements compares against rank.
	 */
	int spellSphere = SORCERY_SPHERE;
	int rank = 0;
	
	
	protected abstract void init();
	
	/**
	 * Level is set before init because init reads it; returning this lets callers chain creation.
	 */
	public BaseSpell create(int level) {
		this.level = level;
		init();
		return this;
	}

	@Override
	public boolean isDroppable() {
		return false;
	}

	@Override
	public int getLevelRequirement() {
		return level;
	}
	
	@Override
	public boolean isCategory(int cat) {
		// One-time is false by default, and subclasses cast once override this; every spell also
		// counts as a knowledge item.
		if (cat == GameItem.ONE_TIME_SPELL_CAT) return false;
		else if (cat == GameItem.SPELL_CAT) return true;
		else if (cat == GameItem.KNOWLEGDE_CAT) return true;
		else
			return super.isCategory(cat);
	}

	@Override
	public int getMenuSortGroup() {
		return GameItem.SPELL_SG;
	}
	
	@Override
	public int getType() {
		return GameItem.ACTION_ITEM;
	}

	@Override
	public String getDisplayName() {
		return "g" + GUIUtil.formatLevel(level) + RarityEnum.getPic(rank + 1) + " " + name;
	}

	@Override
	public String getSortName() {
		return name;
	}

	@Override
	public String getDescription() {
		return desc;
	}

	@Override
	public ActionProps getActionProps() {
		return actionProps;
	}

	@Override
	public int getValue() {
		return getValue(level);
	}
	
	private int getValue(int valLevel) {
		// Ninety percent of a good-rarity sword's value at the given level, truncated to int; for
		// example, 1000 gives 900.
		return (int) (GameValues.getSwordValue(valLevel, RarityEnum.GOOD) * 0.9f);
	}
	
	@Override
	public int getSellValue() {
		return 0;
	}

	@Override
	public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status) {
		ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();
		// Offers a single upgrade with id 0, priced at the next level's value; performUpgrade acts
		// only on that id.
		upgrades.add(new ItemUpgrade("UPGRADE LEVEL", getValue(level+1), 0));
		return upgrades;
	}

	@Override
	public ItemUpgradeResult performUpgrade(ItemUpgrade upgrade, int playerLevel) {
		if (upgrade.id == 0) {
			// Caps the spell level at the player's level: a level-5 spell is refused for a level-5
			// player but raised to 6 for a level-6 player.
			if (level >= playerLevel)
				return new ItemUpgradeResult(false, "YOU ARE NOT HIGH ENOUGH LEVEL.");
			else {
				level++;
				// Rebuilds the props, name and description for the new level.
				init();
				return new ItemUpgradeResult(true, "IMPROVED TO LEVEL " + level + ".");
			}
		}
		else
			return null;
	}

	@Override
	public void resetLevel() {
		level = 1;
		init();
	}
	
	protected ActionEffectProps stdMod(EntityStatus status) {
		ActionEffectProps modProps = new ActionEffectProps();
		modProps.setTo(actionEffectProps);
		// Creates a new props object through setTo and multiplies def1.amount by 1 plus the
		// matching perk percentage. Arcane and drain both use the general spell damage bonus;
		// other types, or a null perkman, leave the amount as it is.
		if (status.perkman != null) {
			if (modProps.def1.type == DirectEffect.FIRE) {
				modProps.def1.amount *= 1f + status.perkman.getFireSpellBonus() / 100f;
			}
			else if (modProps.def1.type == DirectEffect.ICE) {
				modProps.def1.amount *= 1f + status.perkman.getIceSpellBonus() / 100f;
			}
			else if (modProps.def1.type == DirectEffect.LIT) {
				modProps.def1.amount *= 1f + status.perkman.getStormSpellBonus() / 100f;
			}
			else if (modProps.def1.type == DirectEffect.ARCANE) {
				modProps.def1.amount *= 1f + status.perkman.getSpellDamage() / 100f;
			}
			else if (modProps.def1.type == DirectEffect.DRAIN) {
				modProps.def1.amount *= 1f + status.perkman.getSpellDamage() / 100f;
			}
		}
		return modProps;
	}
	
	@Override
	public String verifyItemRequirements(EntityStatus status) {
		// Starting at MAX_VALUE means a sphere value matching neither branch always passes the
		// rank check, leaving only the level check; a null result means every requirement is met.
		int playerRank = Integer.MAX_VALUE;
		String sphereName = "(ERROR)";
		if (spellSphere == SORCERY_SPHERE) {
			playerRank = status.perkman.getSorcerySpellRank();
			sphereName = "SORCERY";
		}
		else if (spellSphere == NECROMANCY_SPHERE) {
			playerRank = status.perkman.getNecromancySpellRank();
			sphereName = "NECROMANCY";
		}
		if (playerRank < rank) return "YOU NEED AT LEAST A RANK OF " + rank + " IN THE " + sphereName + " PERK.";
		if (status.level < this.getLevelRequirement()) return "YOU MUST BE AT LEAST LEVEL " + this.getLevelRequirement() + " TO USE THIS SPELL.";
		return null;
	}
	
	@Override
	public boolean upgradeable() {
		return true;
	}

	@Override
	public boolean isSameKnowledgeItem(GameItem item) {
		// Two spells of the same class count as the same knowledge regardless of their levels.
		return (getClass() == item.getClass());
	}
	
	@Override
	public int getRank() { return rank; }
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		// Reads level after the superclass fields, in the same order store writes them; init then
		// rebuilds everything that is not stored.
		level = is.readInt();
		init();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeInt(level);
	}
}
