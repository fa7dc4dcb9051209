package com.qualavan.rofgame.spells;

public class StormMailleSpell extends BaseMailleSpell {
	public void setMailleValues(){
		actionProps.modIcon1 = 'l';
		// Attribute type 4 pairs with the SHOCK damage name shown to the player.
		actionEffectProps.eot.attributeType = 4;
		name = "STORM MAILLE";
		dmgTypeName = "SHOCK";
		desc = "";
	}
}
