/*
 * Emitter that sets liveTime to 2000 and spawns each ShockBurst at its own position, heading in a
 * direction from ROFUtil.randDirVector, so bursts spread out from one point.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class ShockingTouchEmitter extends BaseEmitter {

	public ShockingTouchEmitter(WorldVector3D pos) {
		super(pos);
		
		liveTime = 2000;
	}

	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		
		return new ShockBurst(sparklePos, dir);
	}
}
