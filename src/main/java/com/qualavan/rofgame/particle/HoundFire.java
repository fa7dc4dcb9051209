/*
 * Fire billboard particle that starts scattered around a given point and drifts slowly along an
 * upward-tilted heading. The constructor fixes position, heading, size and texture, and update
 * moves it by elapsed time until its life span passes.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class HoundFire extends BillboardParticle {
	int duration;
	int lifeSpan = 5000;
	Vector3D dir = new Vector3D();
	
	public HoundFire(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		// The heading from ROFUtil.randDirVector gets 2 added to z before normalizing, which
		// biases it upward.
		ROFUtil.randDirVector(dir);
		dir.add(0, 0, 2f);
		dir.normalize();
		// Each horizontal shift is (.5 - random) * 2000, a value in (-1000, 1000] that the int
		// cast truncates to -999..1000.
		pos.add((int)((.5 - Math.random()) * 2000), (int)((.5 - Math.random()) * 2000), 0f);
		drawDist = 100;
		h = .5f;
		w = .5f;
		texture = "fire.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		final float speed = 0.0005f;
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;

		if (duration > lifeSpan) active = false;

		return null;
	}
}
