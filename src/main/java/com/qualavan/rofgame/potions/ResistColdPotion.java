/*
 * Sets up a cold-resistance potion through the BaseResistPotion hook. The over-time effect targets
 * ICE_RESIST, and no effect amount is assigned here.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SnowMaiden;

public class ResistColdPotion extends BaseResistPotion {

	@Override
	protected void setResistPotionValues() {
		actionProps.modIcon1 = 'i';
		// The second icon 'v' is shared by the resist potions shown.
		actionProps.modIcon2 = 'v';
		actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
		name = "RESIST COLD";
		desc = "RESIST ICE ATTACKS";
		// The recipe takes two SnowMaiden and one BloodThistle.
		formulaProps = new FormulaProps(new SnowMaiden(), 2,
		        new BloodThistle(), 1);
	}

}
