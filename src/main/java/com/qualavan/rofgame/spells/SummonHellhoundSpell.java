/*
 * Sets up the summon spell to create a hellhound: setSpellValues sets the icon and texts, and
 * getSummonedCreature returns a new SummonedHellhound.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedHellhound;

public class SummonHellhoundSpell extends BaseSummonSpell {
	
   public void setSpellValues(){
		actionProps.modIcon1 = 'j';
		name = "SUMMON HELLHOUND";
		desc = "HELLHOUND";
   }

	public SummonedCreature getSummonedCreature(){
		return new SummonedHellhound();
	}
}
