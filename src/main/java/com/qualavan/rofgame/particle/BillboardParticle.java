/*
 * Base for flat textured particles. Subclasses set pos, size, texture and drawDist, and move pos
 * in update. draw culls by horizontal distance to the observer and builds a billboard mesh the
 * first time the particle is in range. After that, the model is drawn each frame at pos relative
 * to drawOrg.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public abstract class BillboardParticle implements Particle {

	protected Model model;
	
	protected WorldVector3D pos =  new WorldVector3D();
	protected float spinX = 0;
	protected float spinY = 0;
	protected float spinZ = 0;

	
	//Basic variables
	protected boolean init = false;
	protected boolean active = true;
	protected float h = 1.0f;
	protected float w = 1.0f;
	protected String texture = "fireball.png";
	protected float drawDist = 100f;
	protected float liveDist = 100f;
	protected float[] location = {0,0,0};
	protected float[] rotation = {0,0,0};

	
	
	public BillboardParticle(){
		
		
	}
	
	
	public boolean isActive() {
		return active;
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrg, WorldVector3D observer) {
		int dx = pos.wux - observer.wux;
		int dy = pos.wuy - observer.wuy;
		float dxf = World.itof(dx);
		float dyf = World.itof(dy);
		if(dxf*dxf + dyf*dyf>drawDist*drawDist) return;

		// The billboard is built once, from the observer and particle positions at the first
		// visible draw, and is never rebuilt. texture, w and h must therefore be set before then,
		// because later changes to them have no effect.
		if(!init){
			 float vx = World.itof(observer.wux-drawOrg.wux);
			 float vy = World.itof(observer.wuy-drawOrg.wuy);
			 float bbx = World.itof(pos.wux-drawOrg.wux);
			 float bby = World.itof(pos.wuy-drawOrg.wuy);
			 model = new Model(MeshUtil.createBillboard(gs,vx,vy,bbx,bby,w,h));
			 // Marks the texture as not yet loaded, so the model picks up the texture name stored
			 // next.
			 model.textureLoaded = false;	
			 model.textureName[0] = texture;
			 init = true;
		}

		location[0] = World.itof(pos.wux - drawOrg.wux);
		location[1] = World.itof(pos.wuy - drawOrg.wuy);
		location[2] = pos.h;
		rotation[0] = spinX;
		rotation[1] = spinY;
		rotation[2] = spinZ;
		// Unlike in Basic3DParticle, no scale is passed here; size comes only from the w and h
		// baked into the mesh.
		model.draw(gs, location, rotation);

	}
	
	public boolean isTransparent(){
		return false;
	}
	
	public WorldVector3D getPosition(){
		return pos;
	}
	
	abstract public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer);
}
