/*
 * Holds one vertex position and prints it as an OBJ "v x y z" line.
 */
package com.qualavan.assets;

class OBJVertex {
	float x;
	float y;
	float z;

	@Override
	public String toString() {
		return "v " + x + " " + y + " " + z;
	}
}
