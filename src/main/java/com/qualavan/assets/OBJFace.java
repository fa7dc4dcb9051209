package com.qualavan.assets;

/**
 * One triangle of an OBJ file: 1-based vertex, texture and normal indices of its three corners;
 * toString gives its "f" line.
 */
class OBJFace {
	int v1, v2, v3;
	int t1, t2, t3;
	int n1, n2, n3;

	@Override
	public String toString() {
		// With v1=1, t1=2 and n1=3, the first corner prints as 1/2/3.
		return "f " + v1 + "/" + t1 + "/" + n1 + " " + v2 + "/" + t2 + "/" + n2 + " " + v3 + "/" + t3 + "/" + n3;
	}
}
