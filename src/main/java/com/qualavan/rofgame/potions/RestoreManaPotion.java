/*
 * Sets up an instant mana-restoring potion through the BaseRestorePotion hook. The hook fills the
 * icon, a MANA direct effect, the display text and the recipe.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.FishLiver;

public class RestoreManaPotion extends BaseRestorePotion {

	@Override
	protected void setRestorePotionValues() {
		actionProps.modIcon1 = 'p';
		actionEffectProps.def1.type = DirectEffect.MANA;
		name = "RESTORE MANA";
		desc = "MANA";
		// The recipe takes one DragonsBeard and two FishLiver.
		formulaProps = new FormulaProps(new DragonsBeard(), 1, new FishLiver(),
		        2);
	}

}
