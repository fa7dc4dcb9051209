/*
 * Tiny snowflake billboard, 0.05 on a side with drawDist 20, that moves along its given direction
 * at 0.001 per ms. It deactivates after 2000 of accumulated time, having covered about 2 times the
 * length of dir.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class SnowFlake extends BillboardParticle {
	int duration;
	int lifeSpan = 2000;
	Vector3D dir = new Vector3D();
	
	public SnowFlake(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		// drawDist 20 is far lower than the 100 the other billboards here use.
		drawDist = 20;
		h = .05f;
		w = .05f;
		texture = "snowflake.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		final float speed = 0.001f;
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;

		if (duration > lifeSpan) active = false;

		return null;
	}
}
