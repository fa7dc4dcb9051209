/*
 * Base for particles drawn as a loaded 3D model. draw skips particles farther than drawDist from
 * the observer horizontally. On the first draw that passes that check, it loads the model named by
 * modelName, then places the model relative to drawOrg with the spin angles and scale. Subclasses
 * supply update and must set modelName before the first visible draw.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public abstract class Basic3DParticle implements Particle {

	Model model;
	String modelName;

	WorldVector3D pos =  new WorldVector3D();
	int spinX = 0;
	int spinY = 0;
	int spinZ = 0;

	
	//Basic variables
	boolean init = false;
	boolean active = true;
	float drawDist = 100f;
	float liveDist = 100f;
	float scale = 1f;
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};

	
	public Basic3DParticle(WorldVector3D pos){
		this.pos.setTo(pos);
		
	}
	
	
	public boolean isActive() {
		return active;
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrg, WorldVector3D observer) {
		// Culling compares squared distances, so no square root is needed. With a drawDist of 100,
		// anything more than 100 away horizontally is neither drawn nor loaded.
		int dx = pos.wux - observer.wux;
		int dy = pos.wuy - observer.wuy;
		float dxf = World.itof(dx);
		float dyf = World.itof(dy);
		if(dxf*dxf + dyf*dyf>drawDist*drawDist) return;
		if(!init){
			model = AssetManager.getModel(gs, modelName);
			init = true;
		}  
		
	
		// Position is passed relative to drawOrg, and height is taken unchanged from pos.h.
		location[0] = World.itof(pos.wux - drawOrg.wux);
		location[1] = World.itof(pos.wuy - drawOrg.wuy);
		location[2] = pos.h;
		
		rotation[0] = spinX;
		rotation[1] = spinY;
		rotation[2] = spinZ;
		model.draw(gs, location, rotation, scale);

	}
	
	public boolean isTransparent(){
		return false;
	}
	
	
	public WorldVector3D getPosition(){
		return pos;
	}

	abstract public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer);
}
