/*
 * Ranged effect that plays the action's sound and loads the debuf model on its first draw. It then
 * draws that model unrotated at scale 0.1 at its position until a hit is made.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class DebufSpellEffect extends RangedEffect {

	
	public DebufSpellEffect(){
		
	}
	
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
		if (!init){
			gameEnv.playSound(action.getSoundName(), pos);
			model = AssetManager.getModel(gs, "debuf");
			init = true;
		}
		if(!hitMade){
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;
			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;
			model.draw( gs, location, rotation, 0.1f);
		}
	}
	
}
