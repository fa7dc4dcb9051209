/*
 * Sets up the summon spell to create a storm devil. Besides the icon and texts, it sets the
 * sorcery sphere, rank 3 and a summon duration of 15000 on the inherited summonAction.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedStormDevil;

public class SummonStormDevilSpell extends BaseSummonSpell {
	public void setSpellValues(){		
		actionProps.modIcon1 = 'l';
		name = "SUMMON STORM DEVIL";
		desc = "STORM DEVIL";
		
		spellSphere = SORCERY_SPHERE;
		rank = 3;
		
		summonAction.duration = 15000;
	}

	public SummonedCreature getSummonedCreature(){
		return new SummonedStormDevil();
	}
}
