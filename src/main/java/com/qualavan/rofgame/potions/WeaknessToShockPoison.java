/*
 * Builds a dagger poison that lowers shock resistance. getAmount gives a fixed base, optionally
 * scaled by the poisoner perk. getDescription shows the scaled and base values, and
 * applyPoisonToWeapon applies the scaled value under WEAKNESS_TO_SHOCK_POISON.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.ingredients.Mushroom;
import com.qualavan.rofgame.ingredients.SaltStone;
import com.qualavan.rofgame.playergui.GUIUtil;

public class WeaknessToShockPoison extends BasePoison {
	@Override
	protected void init() {
		setLevelIcon();
		actionProps.modIcon1 = '\u00e0';
		actionProps.modIcon2 = 'l';
		actionEffectProps.soundId = ActionEffectProps.REPAIR_SOUND;
		name = "SHOCK WEAKNESS POISON";
		formulaProps = new FormulaProps(new Mushroom(), 1, new SaltStone(),
		        1);
	}

	private float getAmount(EntityStatus status, boolean applyMod) {
		// The amount is negative because it reduces resistance. It does not depend on levelEquiv.
		float amount = -30f;
		// A perk bonus of 50 gives a multiplier of 1.5, so the applied amount becomes -45.
		final float mod = 1f + (status.perkman.getPoisonerBonus() / 100f);
		if (applyMod) amount *= mod;
		return amount;
	}

	@Override
	public String getDescription(EntityStatus status) {
		// Overwrites desc on each call. The negative amounts go to formatNum unchanged,
		// perk-adjusted first and base in parentheses.
		desc = "APPLIES A POISON TO YOUR DAGGER. THE POISON LOWERS A TARGET'S RESISTANCE TO SHOCK DAMAGE BY "
		        + GUIUtil.formatNum(getAmount(status, true), 1) + "% " + "("
		        + GUIUtil.formatNum(getAmount(status, false), 1) + "%)" ;

		return desc;
	}

	public void applyPoisonToWeapon(GameItem itm, EntityStatus status) {
		// Only the perk-adjusted value reaches the item.
		itm.applyPoison(WEAKNESS_TO_SHOCK_POISON,
		        getAmount(status, true));
	}
}
