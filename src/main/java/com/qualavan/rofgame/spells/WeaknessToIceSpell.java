/*
 * Sets up the weakness spell so that its effect over time targets the ICE_RESIST attribute, with a
 * matching icon, name and description.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToIceSpell extends BaseWeaknessSpell {
	protected void setWeaknessSpellValues(){
		actionProps.modIcon1 = 'i';
		actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
		name = "WEAKNESS TO ICE";
		desc = "REDUCES ENEMY RESISTANCE TO ICE";
	}
}
