/*
 * 3D smoke particle drawn with the smokeball model at scale 0.1, which drifts along the given
 * direction at 0.0005 per ms. Over its 5000 life it travels about 2.5 times the length of dir,
 * then deactivates.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class SmokeBall extends Basic3DParticle {
	int duration;
	int lifeSpan = 5000;
	Vector3D dir = new Vector3D();
	
	public SmokeBall(WorldVector3D pos, Vector3D dir) {
		super(pos);
		
		this.dir.setTo(dir);
		modelName = "smokeball";
		// Scale 0.1 shrinks the model to a tenth of its size.
		scale = .1f;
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
