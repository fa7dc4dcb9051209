/*
 * Emitter that produces NetherSparkle particles scattered over a square of side width around its
 * position, each given its own rising speed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;

public class NetherSparkleEmitter extends BaseEmitter {
	int width = 3000;
	
	public NetherSparkleEmitter(WorldVector3D pos, int width) {
		super(pos);
		
		this.width = width;
	}

	// Spawns a sparkle somewhere in the square around the emitter, below the player's eye height
	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		// x and y offsets are width times a value in (-0.5, 0.5], so the default 3000 spreads
		// about ±1500; height jitters within ±0.25.
		sparklePos.add((int)(width * (.5-Math.random())), (int)(width * (.5-Math.random())), (float)((.5-Math.random()) * .5));
		sparklePos.h -= ROFPlayer.PLAYER_HEIGHT + 1;
		// Speed lies in [0.0015, 0.003), so over a 2000 life a sparkle rises between 3 and 6.
		float speed = 0.0015f + (float)Math.random() * 0.0015f;
		
		return new NetherSparkle(sparklePos, speed);
	}
}
