/*
 * Package-private sparkle billboard, 0.25 on a side, that moves along its direction and
 * deactivates after its life span. lifeSpan and speed are static so WightChargeUpEmitter can
 * compute where to start each particle from the same values.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class WightChargeUp extends BillboardParticle {
	int duration;
	/**
	 * Changing either static value also changes the spawn distance WightChargeUpEmitter computes,
	 * 1000 * 0.002 = 2 here.
	 */
	static int lifeSpan = 1000;
	static float speed = .002f;
	
	Vector3D dir = new Vector3D();
	
	public WightChargeUp(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 0.25f;
		w = 0.25f;
		texture = "sparkle.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;

		if (duration > lifeSpan) active = false;

		return null;
	}
}
