/*
 * Draws an ice shard model while it is in flight and, once a delay has passed, drops snow
 * particles at random points around it on a fixed interval. The ranged movement itself comes from
 * the superclass update, which runs before the timers here advance.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.SnowBurst;

public class IceShardEffect extends RangedEffect
{
	int specialDuration = 0;
	
	int particleStart = 200;
	int particleTimer = 0;
	int particleTBE = 100;
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		// The model is fetched on the first draw because loading it needs the graphics
		// environment.
		if(init==false)
		{
			this.model = AssetManager.getModel(gs, "iceshard");
			init = true;
		}
		
		// Once a hit is made the shard model is no longer drawn.
		if(hitMade == false)
		{	
			location[0] = World.itof(this.pos.wux-drawOrigin.wux);
			location[1] = World.itof(this.pos.wuy-drawOrigin.wuy);
			location[2] = this.pos.h;
			model.draw(gs, location, rotation, .2f);
		}
	}
	
	public void update(long timeElapsed, WorldVector3D observer)
	{
		super.update(timeElapsed, observer);
		
		specialDuration += timeElapsed;
		
		particleTimer += timeElapsed;
		// With timeElapsed 30 per update, specialDuration first passes 200 at 210, particleTimer
		// is also 210, so a burst spawns; after the reset the next comes when the timer reaches
		// 120.
		if(particleTimer > particleTBE && specialDuration > particleStart)
		{
			WorldVector3D partPos = new WorldVector3D();
			partPos.setTo(this.pos);
			
			// Horizontal offsets fall in [-250, 250) world units around the shard.
			partPos.wux += (int)((Math.random()*500)-250);
			partPos.wuy += (int)(Math.random()*500-250);
			partPos.h += (int)(Math.random()*1-.5);
			
			this.gameEnv.addParticle(new SnowBurst(partPos,new Vector3D(0,0,-1)));
			
			particleTimer = 0;
		}
		
		// The z rotation equals the total elapsed time, so the spin follows time rather than the
		// number of frames.
		rotation[2] = specialDuration/1f;
	}
}
