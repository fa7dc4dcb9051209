/*
 * Package-private fire billboard, 1.5 on a side, that WightExplodeEmitter spawns. It flies
 * straight along its direction at 0.004 per ms and deactivates after 4000 of accumulated time,
 * covering about 16 times the length of dir.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class WightBurst extends BillboardParticle {
	int duration;
	int lifeSpan = 4000;
	Vector3D dir = new Vector3D();
	
	public WightBurst(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 1.5f;
		w = 1.5f;
		texture = "fire.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		final float speed = 0.004f;
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;

		// With 16 ms frames this passes on the 251st update (4016 > 4000).
		if (duration > lifeSpan) active = false;

		return null;
	}
}
