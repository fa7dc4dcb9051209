/*
 * Sets up a fire-resistance potion through the BaseResistPotion hook. The over-time effect targets
 * FIRE_RESIST, and no effect amount is assigned here.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.MorningSun;

public class ResistFirePotion extends BaseResistPotion {

	@Override
	protected void setResistPotionValues() {
		// The icon 'j' is also the second icon of the fire weakness poison.
		actionProps.modIcon1 = 'j';
		actionProps.modIcon2 = 'v';
		actionEffectProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
		name = "RESIST FIRE";
		desc = "RESIST FIRE ATTACKS";
		// The recipe takes one MorningSun and one BloodThistle.
		formulaProps = new FormulaProps(new MorningSun(), 1,
		        new BloodThistle(), 1);
	}
}
