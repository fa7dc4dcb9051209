/*
 * Sets up the summon spell to create a fire imp. Besides the icon and texts, it sets the sorcery
 * sphere, rank 3 and a summon duration of 15000 on the inherited summonAction.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedImp;

public class SummonImpSpell extends BaseSummonSpell {
	public void setSpellValues(){		
		actionProps.modIcon1 = 'j';
		name = "SUMMON FIRE IMP";
		desc = "FIRE IMP";
		
		spellSphere = SORCERY_SPHERE;
		rank = 3;
		
		summonAction.duration = 15000;

	}

	public SummonedCreature getSummonedCreature(){
		return new SummonedImp();
	}
}
