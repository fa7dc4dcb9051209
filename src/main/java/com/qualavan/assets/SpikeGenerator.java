/*
 * Builds a four-sided pyramid spike textured with sand.png, with a square base of half-width scale
 * at z = 0 and its apex at height 50 × scale.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class SpikeGenerator {
	
	public static GE3DMesh generateSpike(GE3DEnvironment gs, float scale) {
		Vector3D v1 = new Vector3D(-1, 1, 0);
		Vector3D v2 = new Vector3D(1, 1, 0);
		Vector3D v3 = new Vector3D(1, -1, 0);
		Vector3D v4 = new Vector3D(-1, -1, 0);
		
		Vector3D v5 = new Vector3D(0, 0, 50);
		
		// Scaling before the triangles are built means scale 0.1 gives base corners at ±0.1 and an
		// apex at 5.
		v1.multiply(scale);
		v2.multiply(scale);
		v3.multiply(scale);
		v4.multiply(scale);
		v5.multiply(scale);
		
		ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();
		// Side and base triangles are ordered so their normals face outward, e.g. (v2, v1, v5)
		// faces +y and both base triangles face -z.
		triangles.add(new Triangle3D(v2, v1, v5));
		triangles.add(new Triangle3D(v3, v2, v5));
		triangles.add(new Triangle3D(v4, v3, v5));
		triangles.add(new Triangle3D(v1, v4, v5));

		triangles.add(new Triangle3D(v1, v3, v4));
		triangles.add(new Triangle3D(v1, v2, v3));
		
		// Sized for three vertices per triangle, 18 for the 6 triangles.
		GE3DMesh mesh = gs.createGE3DMesh(triangles.size()*3,  triangles.size(), AssetManager.getTexId(gs, "sand.png"));
		MeshUtil.convertTriangles(mesh, triangles);
		return mesh;
	}
	
	
}
