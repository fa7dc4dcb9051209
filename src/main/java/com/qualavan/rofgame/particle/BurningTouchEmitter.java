/*
 * Emits BurnBurst flames in random directions from a fixed point for 2000 of elapsed time, through
 * BaseEmitter's spawning loop.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class BurningTouchEmitter extends BaseEmitter {

	public BurningTouchEmitter(WorldVector3D pos) {
		super(pos);
		liveTime = 2000;
	}

	public Particle addSparkle() {
		WorldVector3D spos = new WorldVector3D();
		spos.setTo(pos);
		
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		
		// The direction is used exactly as randDirVector leaves it, without the 3x scaling that
		// the arcane and chill emitters apply.
		return new BurnBurst(spos,dir);

	}



}
