/*
 * Sets up the summon spell to create a bear: setSpellValues sets the icon and texts, and
 * getSummonedCreature returns a new SummonedBear.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedBear;

public class SummonBearSpell extends BaseSummonSpell {
	
   public void setSpellValues(){
		actionProps.modIcon1 = 'u';
		name = "SUMMON BEAR";
		desc = "BEAR";
   }

	public SummonedCreature getSummonedCreature(){
		return new SummonedBear();
	}
}
