/*
 * Poison billboard of size 1 that flies straight along the direction it is given at 0.002 per ms.
 * Over its 1500 life it covers about 3 times the length of dir before it deactivates.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class PoisonBurst extends BillboardParticle {
	int duration;
	int lifeSpan = 1500;
	Vector3D dir = new Vector3D();
	
	public PoisonBurst(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 1f;
		w = 1f;
		texture = "poison.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		final float speed = 0.002f;
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;

		// The test is strictly greater, so a particle whose duration is exactly 1500 stays active.
		if (duration > lifeSpan) active = false;

		return null;
	}
}
