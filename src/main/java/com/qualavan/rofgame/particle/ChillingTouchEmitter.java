/*
 * Emits ChillBurst snowflakes in random directions from a fixed point for 2000 of elapsed time,
 * using BaseEmitter's spawn timer.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class ChillingTouchEmitter extends BaseEmitter {

	public ChillingTouchEmitter(WorldVector3D pos) {
		super(pos);
		liveTime = 2000;
	}

	public Particle addSparkle() {
		WorldVector3D spos = new WorldVector3D();
		spos.setTo(pos);
		
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		
		// Scaling by 3 triples each burst's speed, because ChillBurst multiplies this vector by
		// its fixed speed.
		dir.multiply(3f);
		
		return new ChillBurst(spos,dir);

	}



}
