/*
 * Ice version of the dungeon trap: when triggered, it emits 20 snow bursts around the plate and 20
 * ice spikes set about 3 units lower. It then deals ice damage to the player and plays the cold
 * wind sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.IceTrapSpike;
import com.qualavan.rofgame.particle.SnowBurst;

public class DungeonIceTrap extends DungeonTrap {

	@Override
	public void explode(long timeElapsed) {
		// Produce some visual effects
		int n;
		for (n = 0; n < 20; n++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(this.pos);
			sparklePos.wux += 4000 - (Math.random() * 8000);
			sparklePos.wuy += 4000 - (Math.random() * 8000);
			sparklePos.h += 0.1f - (Math.random() * 0.5f);

			SnowBurst sparkle = new SnowBurst(sparklePos, new Vector3D(0f, 0f, 1f));
			this.gameEnv.addParticle(sparkle);
		}
		for (n = 0; n < 20; n++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(this.pos);
			sparklePos.wux += 4000 - (Math.random() * 8000);
			sparklePos.wuy += 4000 - (Math.random() * 8000);
			// The extra -3 puts the spikes between 3.4 and 2.9 below the plate's height, under the
			// snow bursts, which lie between 0.4 below and 0.1 above it.
			sparklePos.h += 0.1f - (Math.random() * 0.5f) - 3;

			IceTrapSpike sparkle = new IceTrapSpike(sparklePos);
			this.gameEnv.addParticle(sparkle);
		}

		// Produce direct effect
		DirectEffect def = new DirectEffect();
		def.sourceId = this.id;
		def.type = DirectEffect.ICE;
		// Four times the creature weapon damage for the trap's level, applied to the player with
		// no distance check.
		def.amount = GameValues.getCreWeapDMG(this.level) * 4F;
		this.gameEnv.getPlayer().takeDmg(def, false, false, false, this.pos);
		
		// Play sound
		this.gameEnv.playSound("coldwind", this.pos);

	}

}
