/*
 * Package-private lightning billboard of size 1, spawned by ShockingTouchEmitter, that flies
 * straight along its direction at 0.003 per ms. Its three spin angles are re-randomized whenever
 * more than 50 of time has built up, and it deactivates after 5000.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class ShockBurst extends BillboardParticle {
	int duration;
	int spinTimer = 0, spinTBE = 50;
	int lifeSpan = 5000;
	Vector3D dir = new Vector3D();
	
	public ShockBurst(WorldVector3D initPos, Vector3D initDir) {
		super();

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 1f;
		w = 1f;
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
		// Resetting to 0 instead of subtracting spinTBE drops the overshoot, so successive
		// re-rolls are always more than 50 apart in accumulated time.
		if(spinTimer > spinTBE){
			spinX = (float)Math.random()*360;
			spinY = (float)Math.random()*360;
			spinZ = (float)Math.random()*360;
			spinTimer = 0;
		}

		if (duration > lifeSpan) active = false;

		return null;
	}
}
