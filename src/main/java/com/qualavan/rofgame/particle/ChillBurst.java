/*
 * A snowflake billboard that drifts straight along the direction given at creation, at 0.0005 per
 * unit of elapsed time. It deactivates once its total elapsed time passes 3000.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class ChillBurst extends BillboardParticle {
	int duration ; 
	int lifeSpan = 3000;
	Vector3D dir = new Vector3D();
	
	public ChillBurst(WorldVector3D initPos, Vector3D initDir){

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100f;
		h = .25f;
		w = .25f;
		texture = "snowflake.png";

	}

	public ArrayList<Particle> update(long timeElapsed,WorldVector3D observer) {
		duration += timeElapsed;
		float speed = .0005f;
		// The x and y steps go through World.ftoi into integer world units, while height adds its
		// float step directly. At 20 elapsed and a dir.y of 3, the step is 20*0.0005*3 = 0.03.
		pos.wux += World.ftoi(timeElapsed*speed*dir.x);
		pos.wuy += World.ftoi(timeElapsed*speed*dir.y);
		pos.h += timeElapsed*speed*dir.z;

		if(duration > lifeSpan){
			active = false;
		}

		return null;
	}
}
