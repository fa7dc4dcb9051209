/*
 * Sets up the weakness spell so that its effect over time targets the FIRE_RESIST attribute, with
 * a matching icon, name and description.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToFireSpell extends BaseWeaknessSpell {

	protected void setWeaknessSpellValues(){
		actionProps.modIcon1 = 'j';
		actionEffectProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
		name = "WEAKNESS TO FIRE";
		desc = "REDUCES ENEMY RESISTANCE TO FIRE";
	}

}
