/*
 * Base for every potion and its formula form. create or load sets the rank and the derived level
 * equivalent, then calls the subclass init, which fills the action effect props. stdMod copies
 * those props and scales them by the healer perk, both for use and for descriptions. isFormula
 * turns the item into a weightless, non-stackable knowledge item that yields a normal potion
 * through getFormulaResult. Only rank and isFormula are persisted; everything else is rebuilt by
 * init after loading.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DUtil;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.HUDTiles;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BasePotion extends GameItem {
	public static int HEALER_SPHERE = 0;
	public static int POISONER_SPHERE = 1;
	String name;
	String desc;

	protected abstract void init();

	/**
	 * After create, rank lies between minRank and maxRank inclusive.
	 */
	int rank;
	int levelEquiv;
	boolean isFormula;
	ActionProps actionProps = new ActionProps();
	ActionEffectProps actionEffectProps = new ActionEffectProps();
	/**
	 * Multiplies the buy value of non-formula potions only.
	 */
	float valueMod = 1f;
	public int alcSphere = HEALER_SPHERE;
	/**
	 * healerBonus gates all scaling in stdMod; the three flags below choose which fields are
	 * scaled.
	 */
	boolean healerBonus = false;
	boolean def1Bonus = false;
	boolean eotEffectAmntBonus = false;
	boolean eotDurationBonus = false;
	int minRank = 0;
	int maxRank = 3;
	FormulaProps formulaProps;

	public boolean isDroppable() {
		return isFormula ? false : true;
	}

	public int getLevelEquiv() {
		// Ranks 0 to 3 give 1, 5, 9 and 13.
		return 1 + rank * 4;
	}

	public BasePotion() {
		actionProps.targetingType = ActionProps.SELF;
		actionProps.chargeTime = 1;
		actionProps.coolDownTime = 0;
		actionProps.manaCost = 0;
		actionProps.staminaCost = 0;
		actionProps.consumed = true;
		this.actionEffectProps.soundId = ActionEffectProps.BUBBLING_SOUND;
	}

	public BasePotion create(int rank, boolean isFormula) {
		this.rank = rank;
		// Clamping example: rank 5 with maxRank 3 becomes 3, and rank 0 with minRank 1 becomes 1.
		if (this.rank < minRank) {
			this.rank = minRank;
		}
		if (this.rank > maxRank) {
			this.rank = maxRank;
		}
		this.levelEquiv = getLevelEquiv();
		this.isFormula = isFormula;

		// levelEquiv must be set before init, because subclasses derive durations and amounts from
		// it. The icon is set again afterwards.
		init();
		setLevelIcon();
		return this;
	}

	protected void setLevelIcon() {
		// Ranks outside 0 to 3 leave the icon unchanged.
		if (this.rank == 0) {
			actionProps.icon = HUDTiles.POTION_Z1;
		} else if (this.rank == 1) {
			actionProps.icon = HUDTiles.POTION_Z2;
		} else if (this.rank == 2) {
			actionProps.icon = HUDTiles.POTION_Z3;
		} else if (rank == 3) {
			actionProps.icon = HUDTiles.POTION_Z4;
		}
	}

	@Override
	public float getModWeight(EntityStatus status) {
		float weightMod = 1f;
		if (status.perkman != null) {
			// A perk reduction of 20 gives a factor of 0.8, so a stack of 5 weighs 4.
			weightMod = 1f - status.perkman.getPotionWeightReduction() / 100f;
		}
		float w = getWeight() * weightMod;
		return w;
	}

	@Override
	public float getWeight() {
		// Each potion in a stack weighs 1; a formula weighs nothing.
		return isFormula ? 0 : 1f * quantity;
	}

	@Override
	public int getLevelRequirement() {
		return levelEquiv;
	}

	@Override
	public boolean isCategory(int cat) {
		// A formula counts as knowledge, and a potion counts as a potion, but never both; every
		// other category is asked of GameItem.
		if (isFormula) {
			// formulas always belong to the formula category
			if (cat == GameItem.KNOWLEGDE_CAT) {
				return true;
			}
		} else {
			if (cat == GameItem.POTION_CAT) {
				return true;
			}
		}
		return super.isCategory(cat);
	}

	public int getMenuSortGroup() {
		return isFormula ? GameItem.FORMULA_SG : GameItem.POTION_SG;
	}

	public int getType() {
		return isFormula ? GameItem.FORMULA : GameItem.ACTION_ITEM;
	}

	@Override
	public String getDisplayName() {
		// The rarity picture uses rank + 1, so rank 0 maps to rarity index 1.
		return isFormula ? ("t" + RarityEnum.getPic(rank + 1) + " " + name)
				: ("c" + RarityEnum.getPic(rank + 1) + " " + name);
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
	public int getValue() {
		float v = GameValues.getSwordValue(levelEquiv, RarityEnum.GOOD) * 1.25f;
		// A formula is worth v, and a potion is worth 2.4 × v × valueMod; with valueMod 1.5 that
		// is 3.6 × v.
		return isFormula ? (int) (v) : (int) (0.6f * v * this.valueMod * 4f);
	}

	@Override
	public int getSellValue() {
		// Potions sell for a quarter of their value; formulas sell for 0.
		return isFormula ? 0 : (int) (getValue() / 4f);
	}

	public ActionProps getActionProps() {
		return actionProps;
	}

	@Override
	public boolean isStackable() {
		return isFormula ? false : true;
	}

	@Override
	public boolean isStackableWith(GameItem item) {
		// The cast to BasePotion is only reached after the class check, and stacks join only with
		// the same class, the same rank and non-formula items.
		return getType() == item.getType() && !isFormula && (this.getClass() == item.getClass())
				&& this.rank == ((BasePotion) item).rank;
	}

	@Override
	public void stack(GameItem item) {
		this.addQuantity(item.getQuantity());
	}

	protected ActionEffectProps stdMod(EntityStatus status) {
		ActionEffectProps modProps = new ActionEffectProps();
		// The props are copied so the base values stay unchanged, because descriptions show the
		// modified and the base value side by side.
		modProps.setTo(actionEffectProps);

		if (status.perkman != null && healerBonus) {
			// A healer bonus of 25 gives 1.25, so a def1 amount of 100 becomes 125.
			float fmod = 1f + status.perkman.getHealerBonus() / 100f;
			if (def1Bonus)
				modProps.def1.amount *= fmod;
			if (eotEffectAmntBonus)
				modProps.eot.effectAmnt *= fmod;
			if (eotDurationBonus)
				modProps.eot.duration *= fmod;
		}

		return modProps;
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceCreatureId, WorldVector3D pos,
			Vector3D direction, Entity target) {
		ActionEffectProps modProps = stdMod(status);

		// def1 and def2 go to the user's status, while the effect over time goes to the target
		// entity.
		status.processEffect(modProps.def1);
		status.processEffect(modProps.def2);

		if (modProps.eot != null) {
			target.addEOT(modProps.eot);
		}
		env.playSound(modProps.getSoundName(), pos);
	}

	@Override
	public FormulaProps getFormulaProps() {
		return formulaProps;
	}

	@Override
	public GameItem getFormulaResult(EntityStatus creator) {
		InventoryItem srcItem = new InventoryItem(this);
		InventoryItem destItem = new InventoryItem();
		// The formula is cloned through InventoryItem wrappers, and isFormula is cleared only on
		// the clone, so the result is a potion of the same rank while this formula stays a
		// formula.
		GE3DUtil.cloneGE3D(srcItem, destItem);
		((BasePotion) destItem.info).isFormula = false;
		return destItem.info;
	}

	@Override
	public boolean isSameKnowledgeItem(GameItem item) {
		boolean same = false;
		if (this.getClass() == item.getClass()) {
			BasePotion potion = ((BasePotion) item);
			// A match needs the same class, both items as formulas and equal ranks.
			if (this.isFormula && potion.isFormula && rank == ((BasePotion) item).rank) {
				same = true;
			}
		}
		return same;
	}

	@Override
	public int getRank() {
		return this.rank;
	}

	@Override
	public boolean isSameKnowledgeRegardlessOfRank(GameItem item) {
		boolean same = false;
		if (this.getClass() == item.getClass()) {
			BasePotion potion = ((BasePotion) item);
			// Same as isSameKnowledgeItem, but the rank is ignored.
			if (this.isFormula && potion.isFormula) {
				same = true;
			}
		}
		return same;
	}

	public String verifyItemRequirements(EntityStatus status) {
		if (isFormula && status.perkman != null) {
			// With MAX_VALUE as the default, a formula of an unknown sphere always passes the
			// check.
			int rank = Integer.MAX_VALUE;
			String trade = "(ERROR)";
			if (alcSphere == HEALER_SPHERE) {
				rank = status.perkman.getHealerRank();
				trade = "HEALER";
			} else if (alcSphere == POISONER_SPHERE) {
				rank = status.perkman.getPoisonerRank();
				trade = "POISONER";
			}
			// Example: a rank 2 formula with a perk rank of 1 returns the message; null means the
			// requirements are met.
			if (rank < this.rank) {
				return "YOU NEED AT LEAST A RANK OF " + (this.rank) + " IN THE " + trade + " PERK.";
			}
		}
		return null;
	}

	public void load(GE3DInputStream is) throws IOException {
		super.load(is);

		// The read order must match store: superclass data, then rank, then isFormula. This path
		// does not clamp the rank as create does.
		this.rank = is.readInt();
		this.levelEquiv = getLevelEquiv();
		this.isFormula = is.readBoolean();
		// init rebuilds the action effect props, which store does not write.
		this.init();
	}

	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);

		os.writeInt(rank);
		os.writeBoolean(isFormula);
	}

	public ArrayList<GameItem> getAllKnowledgeRanks() {
		ArrayList<GameItem> allRanks = new ArrayList<GameItem>();
		// Builds one formula clone per rank, from minRank up to this rank inclusive; rank 3 with
		// minRank 1 gives three items.
		for (int rank = this.minRank; rank <= this.rank; rank++) {
			InventoryItem srcItem = new InventoryItem(this);
			InventoryItem destItem = new InventoryItem();
			GE3DUtil.cloneGE3D(srcItem, destItem);
			((BasePotion) destItem.info).create(rank, this.isFormula);
			allRanks.add(destItem.info);
		}
		return allRanks;
	}

	@Override
	public String toString() {
		return getDisplayName() + " rank=" + rank + " level=" + levelEquiv;
	}

}
