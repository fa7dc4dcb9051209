/*
 * Environment effect whose update does nothing; on the first draw call it fetches the statue model
 * once and keeps it in model.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class KingStatue extends BasicEnvEffect {
	Model model;
	boolean init = false;
	public void update(long timeElapsed, WorldVector3D observer) {
	}

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		if (!init)   {
			model = AssetManager.getModel(gs, "kingStatue");
			init = true;
		}
		
	}
	
}
