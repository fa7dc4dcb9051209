/*
 * Sets up the lightning variant of the maille spell: its icon, the attribute for its effect over
 * time, its name and the SHOCK damage label.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.DirectEffect;

public class StormMailleSpell extends BaseMailleSpell {
	public void setMailleValues(){
		actionProps.modIcon1 = 'l';
		actionEffectProps.eot.attributeType = DirectEffect.LIT;
		name = "STORM MAILLE";
		dmgTypeName = "SHOCK";
		desc = "";
	}
}
