/*
 * Emitter that charges for CHARGE_TIME, spawning WightChargeUp particles on a shell around its
 * position, each aimed back at the centre.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class WightChargeUpEmitter extends BaseEmitter {
	/**
	 * Public static charge duration, copied into liveTime by each new emitter.
	 */
	public static int CHARGE_TIME = 4000;
	
	public WightChargeUpEmitter(WorldVector3D pos) {
		super(pos);
		
		liveTime = CHARGE_TIME;
	}

	// Starts each particle one lifespan's travel away so it converges on the emitter
	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		
		Vector3D delta = new Vector3D();
		delta.setTo(dir);
		// The offset is the random direction scaled by 1000 * 0.002 = 2, the distance a
		// WightChargeUp covers in its life.
		delta.multiply(WightChargeUp.lifeSpan * WightChargeUp.speed);
		
		sparklePos.add(delta);
		dir.multiply(-1);

		return new WightChargeUp(sparklePos, dir);
	}
}
