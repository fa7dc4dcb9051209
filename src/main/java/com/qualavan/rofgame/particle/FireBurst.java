/*
 * A full-size fire billboard that travels along its creation direction at 0.002 per unit of
 * elapsed time and deactivates after 1500. It matches BurnBurst except for its larger 1 by 1 size
 * and public access.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class FireBurst extends BillboardParticle {
int duration ; 
int lifeSpan = 1500;
	Vector3D dir = new Vector3D();
	
	public FireBurst(WorldVector3D initPos, Vector3D initDir){

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100f;
		h = 1f;
		w = 1f;
		texture = "fire.png";

	}

	public ArrayList<Particle> update(long timeElapsed,WorldVector3D observer) {
		duration += timeElapsed;
		float speed = .002f;
		// With a dir.x of 1 and 10 elapsed, the step is 0.02 before World.ftoi turns it into world
		// units.
		pos.wux += World.ftoi(timeElapsed*speed*dir.x);
		pos.wuy += World.ftoi(timeElapsed*speed*dir.y);
		pos.h += timeElapsed*speed*dir.z;

		if(duration > lifeSpan){
			active = false;
		}

		return null;
	}

}
