/*
 * Spike version of the dungeon trap: when triggered, it places 30 spike particles around the plate
 * and deals physical damage to the player. It then poisons the player with an effect over time and
 * plays the sword sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.TrapSpike;

public class DungeonSpikeTrap extends DungeonTrap {

	@Override
	public void explode(long timeElapsed) {
		// Produce some visual effects
		for (int n = 0; n < 30; n++) {
			WorldVector3D particlePos = new WorldVector3D();
			particlePos.setTo(this.pos);
			// Spikes are offset up to 4000 world units either way on both axes, and from 0.4 below
			// to 0.1 above the plate's height.
			particlePos.wux += 4000 - (Math.random() * 8000);
			particlePos.wuy += 4000 - (Math.random() * 8000);
			particlePos.h += 0.1f - (Math.random() * 0.5f);

			TrapSpike particle = new TrapSpike(particlePos);
			this.gameEnv.addParticle(particle);
		}

		// Produce direct effect
		DirectEffect def = new DirectEffect();
		def.sourceId = this.id;
		def.type = DirectEffect.PHY;
		// One times the creature weapon damage, a quarter of what the fire, ice and lightning
		// traps deal, with the poison below on top of it.
		def.amount = GameValues.getCreWeapDMG(this.level) * 1F;
		this.gameEnv.getPlayer().takeDmg(def, false, false, false, this.pos);
		
		// Produce EOT
		EffectOverTime eot = new EffectOverTime();
		// Five cycles with a duration of 1000; effectAmnt is a third of the creature poison damage
		// for the level, e.g. 30 gives 10.
		eot.cycles = 5;
		eot.eotType = EffectOverTime.POISONED;
		eot.duration = 1000;
		eot.source = EffectOverTime.ATTACK_SOURCE;
		eot.effectAmnt = GameValues.getCrePoisonDMG(this.level) / 3F;
		this.gameEnv.getPlayer().addEOT(eot);
		
		// Play sound
		this.gameEnv.playSound("sword", this.pos);
	}

}
