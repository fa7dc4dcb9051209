/*
 * Fire version of the dungeon trap: when triggered, it scatters 30 fire bursts around the plate,
 * deals fire damage to the player and plays the fireball sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.FireBurst;

public class DungeonFireTrap extends DungeonTrap {

	@Override
	public void explode(long timeElapsed) {
		// Produce some visual effects
		for (int n = 0; n < 30; n++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(this.pos);
			// Each burst is offset up to 4000 world units either way on both axes, and from 0.4
			// below to 0.1 above the plate's height.
			sparklePos.wux += 4000 - (Math.random() * 8000);
			sparklePos.wuy += 4000 - (Math.random() * 8000);
			sparklePos.h += 0.1f - (Math.random() * 0.5f);

			Vector3D randVector = new Vector3D(0f, 0f, 1f);
			FireBurst sparkle = new FireBurst(sparklePos, randVector);
			
			this.gameEnv.addParticle(sparkle);
		}

		// Produce direct effect
		DirectEffect def = new DirectEffect();
		def.sourceId = this.id;
		def.type = DirectEffect.FIRE;
		// Four times the creature weapon damage for the trap's level, applied to the player with
		// no distance check and the backstab, headshot and critical flags all false.
		def.amount = GameValues.getCreWeapDMG(this.level) * 4F;
		this.gameEnv.getPlayer().takeDmg(def, false, false, false, this.pos);
		
		// Play sound
		this.gameEnv.playSound("fireball", this.pos);

	}

}
