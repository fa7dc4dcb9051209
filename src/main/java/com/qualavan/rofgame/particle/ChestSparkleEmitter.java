/*
 * Scatters rising ChestSparkles around a chest position for 30000 of elapsed time.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;

public class ChestSparkleEmitter extends BaseEmitter {

	int width = 1000;
	
	
	public ChestSparkleEmitter(WorldVector3D pos) {
		super(pos);
		liveTime = 30000;
	}


	@Override
	public Particle addSparkle() {
		WorldVector3D spos = new WorldVector3D();
		spos.setTo(pos);
		// Each offset is width*(0.5-random), so horizontal spread stays within 500 world units
		// either way and height within 0.25.
		spos.add((int)(width*(.50-Math.random())), (int)(width*(.50-Math.random())),(float)((.50-Math.random())*.5));
		// Rise speed falls between 0.00025 and 0.0005.
		float speed = .00025f + (float)Math.random()*.00025f;
		return new ChestSparkle(spos,speed);
	}


}
