package com.qualavan.rofgame.spells;

public class FireMailleSpell extends BaseMailleSpell
{
	public void setMailleValues()
	{
		actionProps.modIcon1 = 106;
		// Attribute type 2 is the fire entry for this maille.
		actionEffectProps.eot.attributeType = 2;		
		
		name = "FIRE MAILLE";
		dmgTypeName = "FIRE";
		
		// Left empty; the description is expected to come from the base class using dmgTypeName.
		desc = "";
	}
}
