/*
 * Builds a dagger poison that deals damage over several ticks. getAmount is the single source of
 * its per-tick value. getDescription multiplies that value by the cycle count for display, and
 * applyPoisonToWeapon hands the adjusted per-tick value to the item.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.playergui.GUIUtil;

public class Venom extends BasePoison {
	static public int poisonCycleDuration = 2000;
	static public int poisonCycles = 5;
	/**
	 * These are computed once when the class loads. Changing poisonCycleDuration or poisonCycles
	 * later does not update poisonDuration or poisonDurationSeconds: 2000 * 5 = 10000, which gives
	 * 10.
	 */
	static public int poisonDuration = poisonCycleDuration * poisonCycles;
	static public int poisonDurationSeconds = poisonDuration / 1000;

	@Override
	protected void init() {
		setLevelIcon();
		actionProps.modIcon1 = '\u00e0';
		actionProps.modIcon2 = 'k';
		actionEffectProps.soundId = ActionEffectProps.REPAIR_SOUND;
		name = "VENOM";
		formulaProps = new FormulaProps(new PoisonGland(), 2);
	}
	
	private float getAmount(EntityStatus status, boolean applyMod) {
		// The base is half of the creature poison damage for levelEquiv. The perk bonus is a
		// percentage, so a bonus of 20 gives a multiplier of 1.2.
		float amount = GameValues.getCrePoisonDMG(levelEquiv) / 2f;
		final float mod = 1f + (status.perkman.getPoisonerBonus() / 100f);
		if (applyMod) amount *= mod;
		return amount;
	}

	@Override
	public String getDescription(EntityStatus status) {
		// Overwrites desc on each call. The totals multiply the per-tick amount by poisonCycles,
		// with the perk-adjusted total first and the base total in parentheses.
		desc = "APPLIES A POISON TO YOUR DAGGER. THE POISON DEALS "
		        + GUIUtil.formatNum(getAmount(status, true) * poisonCycles, 1)
		        + " (" + GUIUtil
		                .formatNum(getAmount(status, false) * poisonCycles, 1)
		        + ")" + " POINTS OF DAMAGE OVER " + poisonDurationSeconds + "y."
		        ;

		return desc;
	}
	
	public void applyPoisonToWeapon(GameItem itm, EntityStatus status) {
		// Passes the adjusted per-tick amount, not the five-cycle total shown in the description.
		itm.applyPoison(BASIC_POISON,
		        getAmount(status, true));
	}
}
