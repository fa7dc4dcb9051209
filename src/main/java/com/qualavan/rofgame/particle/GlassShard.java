/*
 * A glass fragment billboard that uses one of four random textures. It flies along its initial
 * direction, curves downward as dir.z shrinks, and deactivates after 5000 of elapsed time.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class GlassShard extends BillboardParticle {
	int duration ; 
	int lifeSpan = 5000;
	Vector3D dir = new Vector3D();
	
	public GlassShard(WorldVector3D initPos, Vector3D initDir){

		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100f;
		h = .5f;
		w = .5f;
		
		// Math.random is always below 1, so this yields 1 to 4; the check sets anything outside
		// that range to 1.
		int texNum = (int)(1 + Math.random() *4);
		if(texNum > 4 || texNum < 1) texNum = 1;
		texture = "glass" + texNum + ".png";

	}

	public ArrayList<Particle> update(long timeElapsed,WorldVector3D observer) {
		duration += timeElapsed;
		float speed = .0005f;
		pos.wux += World.ftoi(timeElapsed*speed*dir.x);
		pos.wuy += World.ftoi(timeElapsed*speed*dir.y);
		pos.h += timeElapsed*speed*dir.z;
		// The drop is 0.1 per update call whatever timeElapsed is, so the fall rate follows the
		// update rate. A dir.z of 1 turns downward by the 11th call.
		dir.z -=.1f;

		if(duration > lifeSpan){
			active = false;
		}

		return null;
	}

}
