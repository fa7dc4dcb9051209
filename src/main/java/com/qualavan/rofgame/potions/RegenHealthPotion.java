/*
 * Sets up a health-regenerating potion by overriding the BaseRegenPotion hook:
 * setRegenPotionValues writes the inherited icon, effect-over-time, text and recipe fields. The
 * over-time effect targets HEALTH_REGEN with an amount of 150.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.Nightshade;
import com.qualavan.rofgame.ingredients.PhoenixFeather;

public class RegenHealthPotion extends BaseRegenPotion {

	@Override
	protected void setRegenPotionValues() {
		actionProps.modIcon1 = 'o';
		actionProps.modIcon2 = 'o';
		actionEffectProps.eot.attributeType = AttributeEnum.HEALTH_REGEN;
		actionEffectProps.eot.effectAmnt = 150;
		name = "REGEN HEALTH";
		desc = "REGENERATE HEALTH";
		// The recipe takes one PhoenixFeather and one Nightshade.
		formulaProps = new FormulaProps(new PhoenixFeather(), 1,
		        new Nightshade(), 1);
	}

}
