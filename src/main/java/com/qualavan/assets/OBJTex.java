/*
 * Holds one texture coordinate and prints it as an OBJ "vt u v" line.
 */
package com.qualavan.assets;

class OBJTex {
	float u;
	float v;

	@Override
	public String toString() {
		return "vt " + u + " " + v;
	}
}
