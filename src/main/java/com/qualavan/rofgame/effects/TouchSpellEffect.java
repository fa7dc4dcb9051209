/*
 * A ranged effect that draws nothing, never scales headshots, and spawns an elemental touch
 * particle on the entity it hits.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class TouchSpellEffect extends RangedEffect
{
	public TouchSpellEffect()
	{
		allowHeadshot = false;
		poweSpellEffect = true;
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		// nothing to draw
	}
}
