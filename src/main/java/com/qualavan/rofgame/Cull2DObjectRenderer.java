/*
 * Draws the active objects of one transparency pass that lie near the player and inside, or close
 * to, the player's field-of-view wedge. Every position is first made relative to the drawing
 * origin (wuxOrg, wuyOrg) and converted with World.itof before any test. The fields are scratch
 * values that each draw call overwrites, so one instance must not serve two draws at once.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.VisibilityCheck;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math2d.Line2D;
import com.qualavan.math2d.Vector2D;

import java.util.ArrayList;

public class Cull2DObjectRenderer {
	WorldVector3D draw_drawOrigin = new WorldVector3D();
	Vector2D draw_fovCenter = new Vector2D();
	Vector2D draw_fov2 = new Vector2D();
	Vector2D draw_fov3 = new Vector2D();

	Vector2D draw_modelCenter = new Vector2D();

	Line2D draw_fovL1 = new Line2D();
	Line2D draw_fovL2 = new Line2D();

	WorldVector3D dm_fovwv = new WorldVector3D();
	
	// CONSTRUCTOR
	public Cull2DObjectRenderer() { }
	
	public void draw(GE3DEnvironment gs, ArrayList<ActionObject> objList, float viewDist, ROFPlayer player, int wuxOrg, int wuyOrg, boolean drawTrans, boolean drawSolid) {
		float xd, yd;
		
		draw_drawOrigin.wux = wuxOrg;
		draw_drawOrigin.wuy = wuyOrg;
		
		
		
		// The wedge corners (player.info center, fov2 and fov3) are transformed into world units,
		// then shifted to the drawing origin.
		player.info.transform(player.info.center, dm_fovwv);
		draw_fovCenter.x = World.itof(dm_fovwv.wux - wuxOrg);
		draw_fovCenter.y = World.itof(dm_fovwv.wuy - wuyOrg);
		
		player.info.transform(player.info.fov2, dm_fovwv);
		draw_fov2.x = World.itof(dm_fovwv.wux - wuxOrg);
		draw_fov2.y = World.itof(dm_fovwv.wuy - wuyOrg);
		
		player.info.transform(player.info.fov3, dm_fovwv);
		draw_fov3.x = World.itof(dm_fovwv.wux - wuxOrg);
		draw_fov3.y = World.itof(dm_fovwv.wuy - wuyOrg);
		
		// The edges run from center to fov2 and from fov3 to center, so both are traced in the
		// same direction around the wedge.
		draw_fovL1.setTo(draw_fovCenter, draw_fov2);
		draw_fovL1.calcNormal();
		draw_fovL2.setTo(draw_fov3, draw_fovCenter);
		draw_fovL2.calcNormal();
		
		int creVisCount = 0;		
		int objListSize = objList.size();
		for (int i=0; i < objListSize; i++) {
			ActionObject obj = objList.get(i);
			
			boolean active = obj.isActive();
			boolean trans = obj.isTransparent();			
			
			// With both flags true every active object is drawn; with both false, nothing is.
			if (!active || !((drawTrans && trans) || (drawSolid && !trans))) continue;

			WorldVector3D objCenter = obj.getBoundingCenter();
			WorldVector3D plaPos = player.getPosition();
			
			float boundRad = obj.getBoundingRadius(); 

			xd = World.itof(plaPos.wux - objCenter.wux);
			yd = World.itof(plaPos.wuy - objCenter.wuy);
			
			// Distances are compared squared to skip a square root: viewDist 10 and radius 2 give
			// a cutoff of 144, so an object exactly 12 away is skipped.
			float playerDistSqr = xd * xd;
			playerDistSqr += yd * yd;
			
			float viewDistEdgeSqr = (viewDist + boundRad) * (viewDist + boundRad);			
			if (playerDistSqr >= viewDistEdgeSqr) continue;
			
			draw_modelCenter.x = World.itof(objCenter.wux - wuxOrg);
			draw_modelCenter.y = World.itof(objCenter.wuy - wuyOrg);
			
			boolean c1 = VisibilityCheck.inside(draw_modelCenter.x, draw_modelCenter.y, draw_fovCenter.x, draw_fovCenter.y, draw_fov2.x, draw_fov2.y);			
			boolean c2 = VisibilityCheck.inside(draw_modelCenter.x, draw_modelCenter.y, draw_fov3.x, draw_fov3.y, draw_fovCenter.x, draw_fovCenter.y);	
			
			float d11 = draw_fovL1.calcDist(draw_modelCenter);			
			float d21 = draw_fovL2.calcDist(draw_modelCenter);
			
			// visible if on the inner side of both field-of-view edges or within bounding radius of them
			if (!(d11 < boundRad || c1) || !(d21 < boundRad || c2)) continue;
			
			// The player's position is passed as the observer, which the object can use for
			// orientation or scaling.
			obj.draw(gs, draw_drawOrigin, player.getPosition());
			
			if (obj.getType() == GameEnvironment.CREATURE) {
				creVisCount++;
			}

		}
				
	}

}
