/*
 * Ranged effect drawn as a 3.5 by 3.5 billboard with a lightning texture. The billboard is built
 * once, on the first draw, from the observer and effect positions relative to the draw origin.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class BallLightningEffect extends RangedEffect {

	public BallLightningEffect(){
		
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
		if (!init){
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);
			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy);
			model = new Model(MeshUtil.createBillboard(gs, vx, vy, bbx, bby, 3.5f, 3.5f));
			model.textureLoaded = false;
			model.textureName[0] = "lightning3.png";
			init = true;
		}
		if(!hitMade){
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;
			// Each frame picks fresh random angles on all three axes, so the ball's orientation
			// changes every frame. Nothing is drawn after a hit.
			rotation[0] = (float) Math.random() * 360.0f;
			rotation[1] = (float) Math.random() * 360.0f;
			rotation[2] = (float) Math.random() * 360.0f;
			
			model.draw( gs, location, rotation, 0.2f);
		}
	}
	

}
