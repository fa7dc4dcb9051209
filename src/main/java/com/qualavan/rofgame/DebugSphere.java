/*
 * Named debug sphere given by a world position and a radius.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;

class DebugSphere {
	
	String id;
	
	WorldVector3D pos = new WorldVector3D();
	
	float radius;
	
}
