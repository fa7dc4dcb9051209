/*
 * Holds exactly three Triangle3D slots, each filled in the constructor, so none is null after
 * construction.
 */
package com.qualavan.engine3d;

import com.qualavan.math3d.Triangle3D;

public class DynamicCollisionInfo {
	Triangle3D[] tris = new Triangle3D[3];

	public DynamicCollisionInfo() {
		tris[0] = new Triangle3D();
		tris[1] = new Triangle3D();
		tris[2] = new Triangle3D();
	}
	

}
