/*
 * Named debug triangle holding three world positions and a GE3DMesh reference.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DMesh;

class DebugTri {
	
	String id;
	GE3DMesh mesh;
	
	WorldVector3D pos1 = new WorldVector3D();
	WorldVector3D pos2 = new WorldVector3D();
	WorldVector3D pos3 = new WorldVector3D();

}
