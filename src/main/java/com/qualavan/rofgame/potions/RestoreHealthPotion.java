/*
 * Sets up an instant health-restoring potion through the BaseRestorePotion hook, using the direct
 * effect def1 rather than an over-time effect.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.PhoenixFeather;

public class RestoreHealthPotion extends BaseRestorePotion {

	@Override
	protected void setRestorePotionValues() {
		actionProps.modIcon1 = 'o';
		// Only the effect type is set here; no restore amount is assigned in this class.
		actionEffectProps.def1.type = DirectEffect.HEALTH;
		name = "RESTORE HEALTH";
		desc = "HEALTH";
		// The recipe needs two PhoenixFeather.
		formulaProps = new FormulaProps(new PhoenixFeather(), 2);
	}

}
