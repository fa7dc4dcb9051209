/*
 * Sets up the summon spell to create a shadowling. It sets rank 1, the necromancy sphere, two
 * modifier icons and the texts, and getSummonedCreature returns a new SummonedShade on each call.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedShade;

public class SummonShadeSpell extends BaseSummonSpell {
		
	public void setSpellValues(){
		rank = 1;
		spellSphere = NECROMANCY_SPHERE;
		actionProps.modIcon1 = 'n';
		actionProps.modIcon2 = 'i';
		
		spellSphere = NECROMANCY_SPHERE;
		rank = 1;
		
		name = "SUMMON SHADOWLING";
		desc = "SHADOWLING";
	}
	
	public SummonedCreature getSummonedCreature(){
		return new SummonedShade();
	}
}
