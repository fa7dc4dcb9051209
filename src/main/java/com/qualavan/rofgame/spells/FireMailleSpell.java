/*
 * Configures BaseMailleSpell for fire, setting its icon, fire as the over-time attribute type, its
 * name and its damage-type label.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.DirectEffect;

public class FireMailleSpell extends BaseMailleSpell
{
	public void setMailleValues()
	{
		actionProps.modIcon1 = 106;
		actionEffectProps.eot.attributeType = DirectEffect.FIRE;		
		
		name = "FIRE MAILLE";
		dmgTypeName = "FIRE";
		
		desc = "";
	}
}
