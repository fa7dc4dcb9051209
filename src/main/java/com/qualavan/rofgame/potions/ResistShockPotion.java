/*
 * Sets up a shock-resistance potion through the BaseResistPotion hook. The over-time effect
 * targets LIT_RESIST, and no effect amount is assigned here.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SaltStone;

public class ResistShockPotion extends BaseResistPotion {

	@Override
	protected void setResistPotionValues() {
		// The icon 'l' is also the second icon of the shock weakness poison.
		actionProps.modIcon1 = 'l';
		actionProps.modIcon2 = 'v';
		actionEffectProps.eot.attributeType = AttributeEnum.LIT_RESIST;
		name = "RESIST SHOCK";
		desc = "RESIST ELECTRICAL ATTACKS";
		// The recipe takes one SaltStone and one BloodThistle.
		formulaProps = new FormulaProps(new SaltStone(), 1, new BloodThistle(),
		        1);
	}

}
