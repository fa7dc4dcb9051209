/*
 * A tiny sparkle billboard that rises straight up at its own speed and deactivates after 2000 of
 * elapsed time.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class ChestSparkle extends BillboardParticle {

	
	int duration ; 
	int lifeSpan = 2000;
	Vector3D dir = new Vector3D();
	float speed;
	
	public ChestSparkle(WorldVector3D initPos, float speed){
		this.speed = speed;
		pos.setTo(initPos);
		drawDist = 100f;
		h = .1f;
		w = .1f;
		texture = "sparkle.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed,WorldVector3D observer) {
		duration += timeElapsed; 
		// Height grows linearly with elapsed time; at a speed of 0.0004, the sparkle climbs about
		// 0.8 over its 2000 lifespan.
		pos.h += speed*timeElapsed*1;
		
		if(duration > lifeSpan){
			active = false;
		}
		
		return null;
	}

}
