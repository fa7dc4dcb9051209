/*
 * Small billboard that rises straight up from its start point at a speed fixed per instance,
 * leaving x and y untouched, and deactivates after 2000 of accumulated time.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class NetherSparkle extends BillboardParticle {
	int duration;
	int lifeSpan = 2000;
	Vector3D dir = new Vector3D();
	float speed;
	
	public NetherSparkle(WorldVector3D initPos, float speed) {
		super();
		
		this.speed = speed;
		
		pos.setTo(initPos);
		drawDist = 100;
		h = .5f;
		w = .5f;
		texture = "nethersparkle.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;

		// Only height changes; with speed 0.002 a sparkle climbs 4 over its 2000 life.
		pos.h += speed * timeElapsed * 1;

		if (duration > lifeSpan) active = false;

		return null;
	}
}
