/*
 * Ranged effect that draws a fireball model until it hits and spawns smoke puffs near its position
 * as it updates. After the superclass update, two timers accumulate elapsed time. Puffs begin only
 * once specialDuration passes particleStart, and one puff is added each time particleTimer then
 * exceeds particleTBE.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.SmokePuff;

public class FireballEffect  extends RangedEffect {
	
	int specialDuration = 0;
	int particleStart = 200;
	
	int particleTimer = 0;
	int particleTBE = 100;
	
	public FireballEffect(){
		
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
		if (!init){
			model = AssetManager.getModel(gs, "fireball");
			init = true;
		}
		if(!hitMade){
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;
			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;
			model.draw( gs, location, rotation, 0.2f);
		}
	}
	
	public void update(long timeElapsed, WorldVector3D observer){
		super.update(timeElapsed, observer);
		
		specialDuration += timeElapsed;
		particleTimer += timeElapsed;
		
		if (particleTimer > particleTBE && specialDuration > particleStart){
			WorldVector3D partPos = new WorldVector3D();
			partPos.setTo(pos);
			// Each puff is placed up to 250 world units to either side of the fireball in x and y,
			// and is given direction (0, 0, -1).
			partPos.wux += (int)(Math.random() * 500.0 - 250.0);
			partPos.wuy += (int)(Math.random() * 500.0 - 250.0);
			partPos.h += (int)(Math.random() * 1.0 - 0.5);
			gameEnv.addParticle(new SmokePuff(partPos, new Vector3D(0, 0, -1)));
			// Resetting to 0 discards any overshoot, so puffs appear at most once per particleTBE.
			particleTimer = 0;
		}
		
		
	}
}
