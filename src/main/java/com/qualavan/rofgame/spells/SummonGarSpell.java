/*
 * Sets up the summon spell to create a gar: setSpellValues sets the icon and texts, and
 * getSummonedCreature returns a new SummonedGar.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedGar;

public class SummonGarSpell extends BaseSummonSpell {
	
   public void setSpellValues(){
		actionProps.modIcon1 = 'i';
		name = "SUMMON GAR";
		desc = "GAR";
   }

	public SummonedCreature getSummonedCreature(){
		return new SummonedGar();
	}
}
