/*
 * Sets up the weakness spell so that its effect over time targets the POISON_RESIST attribute,
 * with a matching icon, name and description.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToPoisonSpell extends BaseWeaknessSpell {
	protected void setWeaknessSpellValues(){
		actionProps.modIcon1 = 'k';
		actionEffectProps.eot.attributeType = AttributeEnum.POISON_RESIST;
		name = "WEAKNESS TO POISON";
		desc = "REDUCES ENEMY RESISTANCE TO POISON";
	}
}
