/*
 * Sets up an instant stamina-restoring potion through the BaseRestorePotion hook. The hook fills
 * the icon, a STAMINA direct effect, the display text and a recipe.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.GriphonsPaw;

public class RestoreStaminaPotion extends BaseRestorePotion {

	@Override
	protected void setRestorePotionValues() {
		actionProps.modIcon1 = 'q';
		actionEffectProps.def1.type = DirectEffect.STAMINA;
		name = "RESTORE STAMINA";
		desc = "STAMINA";
		// The recipe takes one GriphonsPaw and one DeerHeart.
		formulaProps = new FormulaProps(new GriphonsPaw(), 1, new DeerHeart(),
		        1);
	}

}
