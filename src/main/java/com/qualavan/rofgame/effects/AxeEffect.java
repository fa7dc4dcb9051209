/*
 * Ranged effect that draws a spinning axe mesh while in flight and draws nothing once a hit is
 * made. update adds elapsed time to axeDuration before the superclass update, and draw turns that
 * total into rotation about the first axis.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class AxeEffect extends RangedEffect {
	
	
	AnimModel animModel;
	int axeDuration;
	boolean texLoaded = false;
	
	public void update(long timeElapsed, WorldVector3D observer){
		axeDuration += timeElapsed;
		super.update(timeElapsed, observer);
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
		if (!init){
			animModel = AssetManager.getAnimMesh(gs, "axe.gama3d");
			init = true;
		}
		if(!hitMade){
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;
			rotation[0] = -axeDuration * 1.5f;
			rotation[1] = 0;
			rotation[2] = 0;
			// Until the mesh has loaded, frames draw nothing. Its texture is then set exactly
			// once, guarded by texLoaded.
			if (animModel.meshLoaded){
				if (!texLoaded){
					animModel.mesh.setTextureId(AssetManager.getTexId(gs, "AxeTexture.jpg"));
					texLoaded = true;
				}
				gs.drawAnimMesh(animModel.mesh, 0, location, rotation, 1.0f);
			}
		}
	}


}
