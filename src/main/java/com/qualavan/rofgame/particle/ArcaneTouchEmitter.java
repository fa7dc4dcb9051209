/*
 * Emits ArcaneBurst sparkles in random directions from a fixed point for 2000 of elapsed time,
 * through the spawning loop in BaseEmitter.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class ArcaneTouchEmitter extends BaseEmitter {

	public ArcaneTouchEmitter(WorldVector3D pos) {
		super(pos);
		liveTime = 2000;
	}

	public Particle addSparkle() {
		WorldVector3D spos = new WorldVector3D();
		spos.setTo(pos);
		
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		
		// Triples the random direction, so each burst moves three times as far per update.
		dir.multiply(3f);
		
		return new ArcaneBurst(spos,dir);

	}



}
