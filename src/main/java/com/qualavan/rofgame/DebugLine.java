/*
 * Holds an id, two world endpoints and a mesh for one debug line.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DMesh;

class DebugLine {
	String id;
	WorldVector3D pos1 = new WorldVector3D();
	WorldVector3D pos2 = new WorldVector3D();
	GE3DMesh mesh;
}
