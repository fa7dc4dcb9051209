/*
 * Sets up a mana-regenerating potion through the BaseRegenPotion hook. The over-time effect
 * targets MANA_REGEN with an amount of 150, the same amount as the health and stamina regen
 * potions.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.Nightshade;

public class RegenManaPotion extends BaseRegenPotion {

	@Override
	protected void setRegenPotionValues() {
		actionProps.modIcon1 = 'p';
		actionProps.modIcon2 = 'p';
		actionEffectProps.eot.attributeType = AttributeEnum.MANA_REGEN;
		actionEffectProps.eot.effectAmnt = 150;
		name = "REGEN MANA";
		desc = "REGENERATE MANA";
		// The recipe takes one each of three ingredients, and Nightshade appears in every regen
		// recipe shown.
		formulaProps = new FormulaProps(new DragonsBeard(), 1,
		        new FishLiver(), 1, new Nightshade(), 1);
	}

}
