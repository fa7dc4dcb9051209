/*
 * Sets up the summon spell to create an ice guardian. Besides the icon and texts, it sets the
 * sorcery sphere, rank 3 and a summon duration of 15000 on the inherited summonAction.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedIceGuardian;

public class SummonIceGuardianSpell extends BaseSummonSpell {
	public void setSpellValues(){		
		actionProps.modIcon1 = 'i';
		name = "SUMMON ICE GUARDIAN";
		desc = "ICE GUARDIAN";
		
		spellSphere = SORCERY_SPHERE;
		rank = 3;
		
		summonAction.duration = 15000;
	}

	public SummonedCreature getSummonedCreature(){
		return new SummonedIceGuardian();
	}
}
