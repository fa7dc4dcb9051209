/*
 * A ranged projectile that draws the webball model at scale 0.2 while in flight. It loads the
 * model on the first draw and hides it once a world hit is made.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class WebBallEffect extends RangedEffect
{
	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if (!init)
		{
			model = AssetManager.getModel(gs, "webball");
			init = true;
		}

		if (!hitMade)
		{
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;

			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;

			// draw the model
			model.draw(gs, location, rotation, 0.2f);
		}
	}
}
