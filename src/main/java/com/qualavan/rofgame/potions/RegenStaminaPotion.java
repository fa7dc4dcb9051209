/*
 * Sets up a stamina-regenerating potion through the BaseRegenPotion hook. The hook fills the
 * icons, a STAMINA_REGEN over-time effect with an amount of 150, the display text and the recipe.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.ingredients.Nightshade;

public class RegenStaminaPotion extends BaseRegenPotion {

	@Override
	protected void setRegenPotionValues() {
		actionProps.modIcon1 = 'q';
		actionProps.modIcon2 = 'q';
		actionEffectProps.eot.attributeType = AttributeEnum.STAMINA_REGEN;
		actionEffectProps.eot.effectAmnt = 150;
		name = "REGEN STAMINA";
		desc = "REGENERATE STAMINA";
		// The recipe takes one GriphonsPaw, one DeerHeart and one Nightshade. Like the other regen
		// potions, it adds Nightshade to the ingredients of the matching restore potion.
		formulaProps = new FormulaProps(new GriphonsPaw(), 1, new DeerHeart(),
		        1, new Nightshade(), 1);
	}

}
