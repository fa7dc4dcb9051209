/*
 * Draws a tree sector object. After the base draw, it turns tree mode on, picks the fog from the
 * object's fog state, draws the model, then turns tree mode off so later draws are not affected.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.TerrainExplorer;

public class TreeSecObj extends SectorObject
{
	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer)
	{
		super.draw(gs, drawOrigin, observer);

		gs.enableTreeMode();
		if (fogState == TerrainExplorer.ABOVE_WATER)
		{
			gs.setFog(fogStart, fogEnd, 1f, TerrainExplorer.mistFog);
			model.draw(gs, location, rotation);
		} else
		{
			// Any fog state other than ABOVE_WATER gets a short fixed fog range of 0 to 30 in the
			// water fog colour, not the object's own fogStart and fogEnd.
			gs.setFog(0, 30, 1f, TerrainExplorer.waterFog);
			model.draw(gs, location, rotation);
		}
		gs.disableTreeMode();
	}
}
