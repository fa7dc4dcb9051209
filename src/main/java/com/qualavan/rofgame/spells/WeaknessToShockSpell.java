/*
 * Sets up the lightning-resistance version of the base weakness spell: its modifier icon, the
 * resistance attribute its effect over time targets, and its display text.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.AttributeEnum;

public class WeaknessToShockSpell extends BaseWeaknessSpell
{
	@Override
	protected void setWeaknessSpellValues()
	{
		actionProps.modIcon1 = 'l';
		actionEffectProps.eot.attributeType = AttributeEnum.LIT_RESIST;
		name = "WEAKNESS TO SHOCK";
		desc = "REDUCES ENEMY RESISTANCE TO ELECTRIC ATTACKS";
	}
}
