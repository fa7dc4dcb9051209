/*
 * Fire-textured billboard of size 1 that moves in a straight line along its given direction at
 * 0.002 per ms and deactivates after 1500 of accumulated time.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class NetherParticle extends BillboardParticle {
	int duration;
	int lifeSpan = 1500;
	Vector3D dir = new Vector3D();
	
	public NetherParticle(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 1f;
		w = 1f;
		texture = "fire.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		final float speed = 0.002f;
		// Horizontal steps go through World.ftoi while height takes the float step directly; e.g.
		// 50 ms with dir.z = 1 raises h by 0.1.
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;

		if (duration > lifeSpan) active = false;

		return null;
	}
}
