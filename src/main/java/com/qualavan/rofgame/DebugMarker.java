/*
 * Named debug marker holding a world position and three-float location and rotation arrays.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;

class DebugMarker {
	
	String id;
	
	WorldVector3D pos = new WorldVector3D();
	
	float[] location = new float[]{ 0, 0, 0 };
	float[] rotation = new float[]{ 0, 0, 0 };
	
}
