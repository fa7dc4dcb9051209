/*
 * Snowflake-textured billboard, 0.2 on a side, that drifts along its given direction at 0.0005 per
 * ms. It deactivates once more than 5000 of time has accumulated, after covering about 2.5 times
 * the length of dir.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class SnowBurst extends BillboardParticle {
	int duration;
	int lifeSpan = 5000;
	Vector3D dir = new Vector3D();
	
	public SnowBurst(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = .2f;
		w = .2f;
		texture = "snowflake.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		final float speed = 0.0005f;
		// e.g. a 20 ms frame with dir.z = 1 raises h by 0.01; x and y pass through World.ftoi.
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;

		if (duration > lifeSpan) active = false;

		return null;
	}
}
