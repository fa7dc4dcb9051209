/*
 * Ice spike model set at a fixed point; update never moves it, it only counts elapsed time and
 * deactivates the spike once more than 5000 has passed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;

import java.util.ArrayList;

public class IceTrapSpike extends Basic3DParticle {
	int duration;
	int lifeSpan = 5000;

	public IceTrapSpike(WorldVector3D pos) {
		super(pos);
		this.modelName = "icespike";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		if (duration > lifeSpan) active = false;

		return null;
	}
}
