/*
 * Poisons are potions in the poisoner sphere that also count in the poison category. Their use
 * replaces the base effect handling: the poison is put on the previously readied item if that item
 * is a poisonable blade. Otherwise the consumed unit is handed back and the player gets a message.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

public abstract class BasePoison extends BasePotion {
	/**
	 * Integer codes for poison kinds, used by code outside this file; NO_POISON is 0.
	 */
	public static int NO_POISON = 0;
	public static int BASIC_POISON = 1;
	public static int WEAKNESS_TO_FIRE_POISON = 2;
	public static int WEAKNESS_TO_ICE_POISON = 3;
	public static int WEAKNESS_TO_SHOCK_POISON = 4;

	public BasePoison() {
		super();
		minRank = 1;
		alcSphere = POISONER_SPHERE;
	}

	public abstract void applyPoisonToWeapon(GameItem weapon, EntityStatus applier);

	@Override
	public boolean isCategory(int cat) {
		// The poison category is answered here; potion, formula and other categories fall through
		// to BasePotion and GameItem.
		if (cat == GameItem.POISON_CAT) {
			return true;
		}
		return super.isCategory(cat);
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceCreatureId, WorldVector3D pos,
			Vector3D direction, Entity target) {
		boolean poisonApplied = false;

		// This checks the previously readied item, not the current one, and needs both the item
		// and its info to be non-null before the category test.
		ReadiedItem ri = status.inventory.getPrevReadiedItem();
		if (ri.item != null && ri.item.info != null && ri.item.info.isCategory(GameItem.POISONABLE_BLADE_CAT)) {
			// Subclasses decide what the poison does to the weapon; this method only chooses
			// whether to call it.
			applyPoisonToWeapon(ri.item.info, status);
			poisonApplied = true;
		}

		if (!poisonApplied) {
			// the poison was consumed on use, so give it back
			quantity++;
			// No def1, def2, effect over time or sound is processed on either path, because this
			// override does not call the superclass.
			env.getPlayer().addMessage("MUST HAVE DAGGER IN HAND");
		}

	}

}
