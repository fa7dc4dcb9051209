/*
 * Sets up the summon spell to create a swarm of small spiders. The constructor sets numCreatures
 * to 10, setSpellValues sets two icons and the texts, and getSummonedCreature returns a new
 * SummonedSmallSpider.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.ai.SummonedSmallSpider;

public class SummonSpiderSwarmSpell extends BaseSummonSpell {
	public SummonSpiderSwarmSpell(){
		numCreatures = 10;
	}
	
	public void setSpellValues(){
		actionProps.modIcon1 = 'k';
		actionProps.modIcon2 = 'k';
		name = "SUMMON SPIDER SWARM";
		desc = "SPIDER SWARM";
	}

	public SummonedCreature getSummonedCreature(){
		return new SummonedSmallSpider();
	}
}
