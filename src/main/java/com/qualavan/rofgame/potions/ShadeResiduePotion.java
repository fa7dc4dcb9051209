/*
 * Sets up a drain-resistance potion through the BaseResistPotion hook. It sets a DRAIN_RESIST
 * over-time effect with an amount of 50 and raises valueMod to 1.4.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SnowMaiden;

public class ShadeResiduePotion extends BaseResistPotion {

	@Override
	protected void setResistPotionValues() {
		actionProps.modIcon1 = 'n';
		actionProps.modIcon2 = 'v';
		actionEffectProps.eot.effectAmnt = 50;
		actionEffectProps.eot.attributeType = AttributeEnum.DRAIN_RESIST;
		name = "UNDEAD PROTECTION";
		desc = "RESIST DRAIN LIFE ATTACKS";
		// This is the only resist potion shown that sets valueMod.
		valueMod = 1.4f;
		// Same recipe as ResistColdPotion: two SnowMaiden and one BloodThistle.
		formulaProps = new FormulaProps(new SnowMaiden(), 2,
		        new BloodThistle(), 1);
	}

}
