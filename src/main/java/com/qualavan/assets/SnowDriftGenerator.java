/*
 * Builds a 6×6 grid heightfield mound in which each cell writes its four corners, with heights
 * from func, plus two triangles. The mesh is then moved so its centre sits at x = y = 0 and lifted
 * in z, then scaled to span -5 to 5.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

public class SnowDriftGenerator {
	int numSquares = 6;
	
	public GE3DMesh generateSnowDrift(GE3DEnvironment gs) {
		int numVerts = (numSquares+1)*(numSquares+1);
		int numTris = numSquares*numSquares*2;
		GE3DMesh mesh = gs.createGE3DMesh(numVerts, numTris, 0);
		int triIdx = 0;
		for (int y = 0; y < numSquares; y++) {
			for (int x = 0; x < numSquares; x++) {
				// Vertex index is x + 7y on the 7×7 grid; corners shared with neighbouring cells
				// are rewritten with identical values.
				int idx1 = (x) + (numSquares+1)*(y);
				int idx2 = idx1 + 1;
				int idx3 = (x) + (numSquares+1)*(y+1);
				int idx4 = idx3 + 1;
				System.out.println(idx1 + " " + idx2 + " " + idx3 + " " + idx4);
				mesh.setPosition(idx1, x, y, func(x, y));
				mesh.setPosition(idx2, x+1, y, func(x+1, y));
				mesh.setPosition(idx3, x, y+1, func(x, y+1));
				mesh.setPosition(idx4, x+1, y+1, func(x+1, y+1));
				
				// A UV step of 1/5 per cell makes the UVs run from 0 to 1.2 across the six cells.
				float tex = 1f/5f;
				mesh.setTextureUV(idx1, x*tex, y*tex);
				mesh.setTextureUV(idx2, (x+1)*tex, y*tex);
				mesh.setTextureUV(idx3, x*tex, (y+1)*tex);
				mesh.setTextureUV(idx4, (x+1)*tex, (y+1)*tex);
				
				// Both triangles wind counter-clockwise seen from +z.
				mesh.setTriangle(triIdx, (short)idx1, (short)idx2, (short)idx3);
				mesh.setTriangle(triIdx+1, (short)idx2, (short)idx4, (short)idx3);
				triIdx += 2;
			}
		}
		
		Matrix3D tran = new Matrix3D();
		
		tran.setToIdentity();
		// func(0,0) is about -0.344, so z rises by about 0.31: the corners end just below zero and
		// the centre peaks near 0.66.
		Vector3D dropV = new Vector3D(-numSquares/2f, -numSquares/2f, -func(0, 0)*0.9f);
		MeshUtil.transformMesh(mesh, tran, dropV);

		tran.setToScale(10f / numSquares);
		MeshUtil.transformMesh(mesh, tran, new Vector3D(0,0,0));
		return mesh;
	}
	
	/**
	 * Cosine bump around the grid centre (3,3): distance clamped to 4.5 maps onto 0..π, so height
	 * falls from 0.35 at the centre to -0.35 at 4.5 and beyond.
	 */
	private float func(float x, float y) {
		float rad = numSquares/2f*1.5f;
		float cx = numSquares/2f;
		float cy = numSquares/2f;
		float dx = x - cx;
		float dy = y - cy;
		float d = (float) Math.sqrt(dx*dx + dy*dy);
		
		if (d > rad)
			d = rad;
		float radians = (float) (Math.PI*d/rad);
		float h = (float)Math.cos(radians)*0.35f;
		
		return h;
	}
}
