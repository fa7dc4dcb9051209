/*
 * Trap spike model placed at a fixed point; update never moves it, only counts elapsed time and
 * deactivates the spike once more than 5000 has passed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;

import java.util.ArrayList;

public class TrapSpike extends Basic3DParticle {
	int duration;
	int lifeSpan = 5000;

	public TrapSpike(WorldVector3D pos) {
		super(pos);
		this.modelName = "trapspike";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		if (duration > lifeSpan) active = false;

		return null;
	}
}
