/*
 * Builds one textured square, one dungeon tile on a side, lying in the x-z plane, then turns it
 * about the z axis and shifts it in x and y. The method is static and keeps no state.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class SpiderWebGenerator {
	
	public static GE3DMesh generateWeb(GE3DEnvironment gs) {
		float width = World.itof(Dungeon.TILE_SIZE);
		float height = World.itof(Dungeon.TILE_SIZE);
		// The x offset centres the square on x = 0, while z runs from 0 to the tile size.
		float x = -width/2f, y = 0;
		Vector2D p1 = new Vector2D(0 + x, 0 + y);
		Vector2D p2 = new Vector2D(width + x, 0 + y);
		Vector2D p3 = new Vector2D(width + x, height + y);
		Vector2D p4 =new Vector2D(0 + x, height + y);
		GE3DMesh m = gs.createGE3DMesh(4, 2, 0);
		m.setPosition(0, p1.x, 0, p1.y);
		m.setTextureUV(0, 0, 1);
		
		m.setPosition(1, p2.x, 0, p2.y);
		m.setTextureUV(1, 1, 1);
		
		m.setPosition(2, p3.x, 0, p3.y);
		m.setTextureUV(2, 1, 0);

		m.setPosition(3, p4.x, 0, p4.y);
		m.setTextureUV(3, 0, 0);
		
		m.setTriangle(0, (short)0, (short)1, (short)2);
		m.setTriangle(1, (short)0, (short)2, (short)3);
		
		Matrix3D trans = new Matrix3D();
		
		// Turning 315° about z lays the square's x edge along the x-y diagonal; the following
		// translation moves it a third of a tile towards -x and -y.
		trans.setToRotationZ((float) Math.toRadians(315));
		MeshUtil.transformMesh(m, trans, new Vector3D(0, 0, 0));
		
		trans.setToIdentity();
		MeshUtil.transformMesh(m, trans, new Vector3D(-width/3f, -width/3f, 0));
		
		return m;
	}
	
}
