/*
 * Emitter that sets liveTime to 7500 and spawns, at its own position and with a direction from
 * ROFUtil.randDirVector, either a WightBurst or a LitBurst.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class WightExplodeEmitter extends BaseEmitter {

	public WightExplodeEmitter(WorldVector3D pos) {
		super(pos);
		
		liveTime = 7500;
	}

	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		
		// Math.random() lies in [0, 1), so each burst type is chosen with probability one half.
		return (Math.random() < .5) ?
				new WightBurst(sparklePos, dir) :
					new LitBurst(sparklePos, dir);
	}
}
