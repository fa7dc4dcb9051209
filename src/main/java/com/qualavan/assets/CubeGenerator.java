package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class CubeGenerator {
	
	/**
	 * Builds a closed box from its minimum corner (x,y,z) and its spans: twelve triangles, each
	 * wound so that its normal points out of the box.
	 */
	public static GE3DMesh generateCube(GE3DEnvironment gs, float x, float y, float z, float xSpan, float ySpan, float zSpan) {
		// For example, v[5] has bits 0 and 2 set, so it is (x+xSpan, y, z+zSpan).
		Vector3D v[] = new Vector3D[8];
		for(int i=0; i<8; i++) {
			// Bit 0 picks the far x side, bit 1 the far y side, bit 2 the top.
			v[i] = new Vector3D(x + ((i&1)!=0 ? xSpan : 0), y + ((i&2)!=0 ? ySpan : 0), z + ((i&4)!=0 ? zSpan : 0));
		}
		
		ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();
		// Each quad is listed counter-clockwise from outside. For example, the bottom cross
		// product of (v2-v0) and (v3-v0) points to -z.
		addQuad(triangles, v[0], v[2], v[3], v[1]); // bottom
		addQuad(triangles, v[4], v[5], v[7], v[6]); // top
		addQuad(triangles, v[0], v[1], v[5], v[4]); // near y
		addQuad(triangles, v[2], v[6], v[7], v[3]); // far y
		addQuad(triangles, v[0], v[4], v[6], v[2]); // near x
		addQuad(triangles, v[1], v[3], v[7], v[5]); // far x
		
		// Each triangle gets its own three corners, so twelve triangles give 36.
		GE3DMesh mesh = gs.createGE3DMesh(triangles.size()*3, triangles.size(), 0);
		MeshUtil.convertTriangles(mesh, triangles);
		return mesh;
	}
	
	/** Corners in counter-clockwise order seen from outside. */
	static void addQuad(ArrayList<Triangle3D> triangles, Vector3D a, Vector3D b, Vector3D c, Vector3D d) {
		// Both halves share the diagonal a-c and keep the quad's winding.
		triangles.add(new Triangle3D(a, b, c));
		triangles.add(new Triangle3D(a, c, d));
	}
}
