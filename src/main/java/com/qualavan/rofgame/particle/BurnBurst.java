/*
 * A fire billboard that flies along its creation direction four times faster than the arcane and
 * chill bursts. It expires after 1500 of elapsed time.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class BurnBurst extends BillboardParticle {
	int duration ; 
	int lifeSpan = 1500;
	Vector3D dir = new Vector3D();
	
	public BurnBurst(WorldVector3D initPos, Vector3D initDir){

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100f;
		h = .6f;
		w = .6f;
		texture = "fire.png";

	}

	public ArrayList<Particle> update(long timeElapsed,WorldVector3D observer) {
		duration += timeElapsed;
		float speed = .002f;
		// At 16 elapsed and a dir.x of 1, the horizontal step is 16*0.002 = 0.032 before
		// World.ftoi converts it.
		pos.wux += World.ftoi(timeElapsed*speed*dir.x);
		pos.wuy += World.ftoi(timeElapsed*speed*dir.y);
		pos.h += timeElapsed*speed*dir.z;

		if(duration > lifeSpan){
			active = false;
		}

		return null;
	}
}
