/*
 * Sets up the summon spell to create a spider. It sets the sorcery sphere, rank 2, its icon and
 * texts, and getSummonedCreature returns a new SummonedSpider.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedSpider;

public class SummonSpiderSpell extends BaseSummonSpell {
	public void setSpellValues(){
		spellSphere = SORCERY_SPHERE;
		rank = 2;		
		actionProps.modIcon1 = 'k';
		name = "SUMMON SPIDER";
		desc = "SPIDER";
	}

	public SummonedCreature getSummonedCreature(){
		return new SummonedSpider();
	}
}
