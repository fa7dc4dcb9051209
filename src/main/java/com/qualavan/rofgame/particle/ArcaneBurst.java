/*
 * A small sparkle billboard that drifts in a straight line along the direction given at creation.
 * It deactivates once its accumulated elapsed time passes 3000.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class ArcaneBurst extends BillboardParticle {
	int duration ; 
	int lifeSpan = 3000;
	Vector3D dir = new Vector3D();
	
	public ArcaneBurst(WorldVector3D initPos, Vector3D initDir){

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100f;
		h = .25f;
		w = .25f;
		texture = "sparkle.png";

	}

	public ArrayList<Particle> update(long timeElapsed,WorldVector3D observer) {
		duration += timeElapsed;
		float speed = .0005f;
		// Horizontal motion is converted to integer world units with World.ftoi, while height
		// stays a float. At 16 elapsed and a dir.x of 3, the step is 16*0.0005*3 = 0.024.
		pos.wux += World.ftoi(timeElapsed*speed*dir.x);
		pos.wuy += World.ftoi(timeElapsed*speed*dir.y);
		pos.h += timeElapsed*speed*dir.z;

		if(duration > lifeSpan){
			active = false;
		}

		return null;
	}
}
