/*
 * Sets up the ice variant of the maille spell: its icon, the ice attribute for its effect over
 * time, its name and its damage label.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.DirectEffect;

public class IceMailleSpell extends BaseMailleSpell {
	public void setMailleValues(){
		actionProps.modIcon1 = 'i';
		actionEffectProps.eot.attributeType = DirectEffect.ICE;
		name = "ICE MAILLE";
		dmgTypeName = "ICE";	
		desc = "";
	}
}
