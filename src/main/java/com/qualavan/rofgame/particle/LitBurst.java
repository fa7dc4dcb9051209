/*
 * Lightning billboard of size 2 that flies straight from its start point along the given direction
 * at 0.003 per ms, re-rolling its spin angles at short intervals, and deactivates after 5000 of
 * accumulated time.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class LitBurst extends BillboardParticle {
	int duration;
	/**
	 * spinTimer collects elapsed time; once it passes spinTBE (50) the spin is re-rolled, e.g.
	 * with 16 ms frames on the fourth frame (64 > 50), not the third (48).
	 */
	int spinTimer = 0, spinTBE = 50;
	int lifeSpan = 5000;
	Vector3D dir = new Vector3D();
	
	public LitBurst(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 2f;
		w = 2f;
		texture = "lightning2.png";
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		final float speed = 0.003f;
		pos.wux += World.ftoi(timeElapsed * speed * dir.x);
		pos.wuy += World.ftoi(timeElapsed * speed * dir.y);
		pos.h += timeElapsed * speed * dir.z;
		
		spinTimer += timeElapsed;
		if(spinTimer > spinTBE){
			// Each spin angle is drawn from [0, 360), and the timer restarts at 0, dropping any
			// overshoot.
			spinX = (float)Math.random()*360;
			spinY = (float)Math.random()*360;
			spinZ = (float)Math.random()*360;
			spinTimer = 0;
		}

		if (duration > lifeSpan) active = false;

		return null;
	}
}
