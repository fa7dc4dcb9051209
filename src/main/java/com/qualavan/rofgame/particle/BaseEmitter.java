/*
 * A particle that draws nothing and spawns child particles. Each update advances its timers and
 * deactivates it once it outlives liveTime or moves beyond liveDist from the observer. Whenever
 * the spawn timer passes sparkleTBE, update returns a list holding one new particle from
 * addSparkle. Subclasses supply only addSparkle and usually a shorter liveTime.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public abstract class BaseEmitter implements Particle {

	protected WorldVector3D pos =  new WorldVector3D();
	
	//Basic variables
	protected boolean init = false;
	protected boolean active = true;
	protected float liveDist = 300f;
	protected int liveTime = 10000;
	protected int timeSinceCreate = 0;
	
	protected int sparkleTimer = 0;
	protected int sparkleTBE = 50;

	
	public BaseEmitter(WorldVector3D pos){
		this.pos.setTo(pos);
	}
	
	
	public boolean isActive() {
		return active;
	}

	
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrg, WorldVector3D observer) {

	}
	
	public boolean isTransparent(){
		return false;
	}
	
	public WorldVector3D getPosition(){
		return pos;
	}

	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		
		
		
		// Only the horizontal distance to the observer is checked, and height is ignored. With the
		// default liveDist of 300, an observer 400 away deactivates the emitter.
		int dx = pos.wux - observer.wux;
		int dy = pos.wuy - observer.wuy;
		float dxf = World.itof(dx);
		float dyf = World.itof(dy);		
		timeSinceCreate += timeElapsed;
		
		if(timeSinceCreate >liveTime){
			active = false;
		}
		
		
		if(dxf*dxf + dyf*dyf>liveDist*liveDist) active = false;	
		
		//Generate a new particle periodically
		sparkleTimer += timeElapsed;
		// Null means nothing was spawned this update, and a spawn still happens in the same update
		// that deactivates the emitter. The timer resets to zero instead of having 50 subtracted,
		// so at most one particle comes back per update and any extra time is dropped. At 20 per
		// update, a particle appears every third call.
		ArrayList<Particle> list = null;
		if(sparkleTimer>sparkleTBE){
			list = new ArrayList<Particle>();
			list.add(addSparkle());
			sparkleTimer = 0;
		}
		
		return list;
	}
	
	
	abstract Particle addSparkle();
}
