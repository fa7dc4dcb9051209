/*
 * Builds a coarse unit sphere from a cube of side 2 cut into 2×2 tiles per face. The 26 distinct
 * grid points are normalized to radius 1 and the 48 triangles copied into a mesh, whose normals
 * are then recomputed. generateSphere resets the shared build state and calls getCubeTriangles per
 * tile, which gets deduplicated indices from getIndex. Mesh vertex order is the order getIndex
 * first saw each point.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.HashMap;

public class SphereGenerator {
	
	public GE3DMesh generateSphere(GE3DEnvironment gs) {
		// The reset must come first because indices continue from curIdx and the cache; a second
		// call without it would keep old vertices and indices.
		curIdx = 0;
		idxCache.clear();
		cubeTriangles.clear();
		cubeVertices.clear();
		
		int NUM_TILES = 2;
		for(int k = 0; k < 6; k++) {
			for(int j = 0; j < NUM_TILES; j++) {
				for(int i = 0; i < NUM_TILES; i++) {
					getCubeTriangles(i, j, k, NUM_TILES);
				}
			}			
		}
		
		int cubeVerticesSize = cubeVertices.size();
		int cubeTrianglesSize = cubeTriangles.size();
		GE3DMesh mesh = gs.createGE3DMesh(cubeVerticesSize, cubeTrianglesSize, 0);

		Vector3D vector = new Vector3D();
		
		for(int i = 0; i < cubeVerticesSize; i++) {
			CubeVertex v = cubeVertices.get(i);
			vector.x = v.x;
			vector.y = v.y;
			vector.z = v.z;
			// Normalizing puts every point at radius 1, e.g. edge midpoint (1,1,0) becomes about
			// (0.707,0.707,0).
			vector.normalize();
			mesh.setPosition(i, vector.x, vector.y, vector.z);
		}

		for(int i = 0; i < cubeVerticesSize; i++) {
			CubeVertex v = cubeVertices.get(i);
			// UVs use the integer cube coordinates, giving values from -2 to 2, e.g. (-1,0,1) maps
			// to (0,1).
			mesh.setTextureUV(i, v.x + v.z, v.y + v.z);
		}
		
		for(int i = 0; i < cubeTrianglesSize; i++) {
			CubeTriangle t = cubeTriangles.get(i);
			mesh.setTriangle(i, t.v1, t.v2, t.v3);
		}
		

		MeshUtil.calcNormals(mesh);
		
		return mesh;
	}

	/**
	 * Face k chooses steps di, dj across it and dk towards it; vo = dk - di - dj is the face's
	 * grid corner. The points pt1..pt4 are that corner moved by (i, j) and then by 0, di, di+dj
	 * and dj; for k = 4 that is the x = 1 face starting at (1,1,-1).
	 */
	public void getCubeTriangles(int i, int j, int k, int tiles) {
		CubeVertex di, dj, dk;
		
		if (k == 0) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, 0, 1);
			dk = new CubeVertex(0, 1, 0);
		} else if (k == 1) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, -1, 0);
			dk = new CubeVertex(0, 0, 1);
		} else if (k == 2) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, 0, -1);
			dk = new CubeVertex(0, -1, 0);
		} else if (k == 3) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, 1, 0);
			dk = new CubeVertex(0, 0, -1);
		} else if (k == 4) {
			di = new CubeVertex(0, -1, 0);
			dj = new CubeVertex(0, 0, 1);
			dk = new CubeVertex(1, 0, 0);
		} else {
			di = new CubeVertex(0, 1, 0);
			dj = new CubeVertex(0, 0, 1);
			dk = new CubeVertex(-1, 0, 0);
		}
	
		CubeVertex vi = new CubeVertex(di);
		vi.multiply(i);
		
		CubeVertex vj = new CubeVertex(dj);
		vj.multiply(j);
		
		CubeVertex vo = new CubeVertex(0,0,0);
		vo.subtract(di);
		vo.subtract(dj);
		vo.add(dk);
		
		CubeVertex pt1 = new CubeVertex(0,0,0);
		pt1.add(vi);
		pt1.add(vj);
		pt1.add(vo);
		
		CubeVertex pt2 = new CubeVertex(0,0,0);
		pt2.add(vi);
		pt2.add(vj);
		pt2.add(di);
		pt2.add(vo);

		CubeVertex pt3 = new CubeVertex(0,0,0);
		pt3.add(vi);
		pt3.add(vj);
		pt3.add(di);
		pt3.add(dj);
		pt3.add(vo);

		CubeVertex pt4 = new CubeVertex(0,0,0);
		pt4.add(vi);
		pt4.add(vj);
		pt4.add(dj);
		pt4.add(vo);
		
	    // The orders pt4, pt2, pt1 and pt3, pt2, pt4 make each triangle's normal point along dk,
	    // away from the cube centre.
	    CubeTriangle t1 = new CubeTriangle(getIndex(pt4), getIndex(pt2), getIndex(pt1));
	    cubeTriangles.add(t1);
		
		CubeTriangle t2 = new CubeTriangle(getIndex(pt3), getIndex(pt2), getIndex(pt4));
	    cubeTriangles.add(t2);
	    
	}
	
	/**
	 * key() turns the point into text, so equal coordinates reached from different tiles share one
	 * cache entry.
	 */
	class CubeVertex
	{
		int x, y, z;
		CubeVertex(int  _x, int  _y, int  _z) {
			x = _x; y = _y; z = _z;
		}
		
		CubeVertex(CubeVertex v) {
			x = v.x; y = v.y; z = v.z;
		}
		
		void add(CubeVertex v) {
			x += v.x; y += v.y; z += v.z;
		}
		
		void subtract(CubeVertex v) {
			x -= v.x; y -= v.y; z -= v.z;
		}
		
		void multiply(int m) {
			x *= m; y *= m; z *= m;
		}

		String key() {
			return "[" + x + "," + y + "," + z + "]";
		}
	}
	
	class CubeTriangle
	{
		short v1, v2, v3;
		CubeTriangle(int v1, int v2, int v3) {
			this.v1 = (short)v1;
			this.v2 = (short)v2;
			this.v3 = (short)v3;
		}

	}
	
	/**
	 * curIdx grows in step with cubeVertices, so a point's position in that list is its mesh
	 * index.
	 */
	int curIdx = 0;
	HashMap<String, Integer> idxCache = new HashMap<String, Integer>();
	ArrayList<CubeTriangle> cubeTriangles = new ArrayList<CubeTriangle>();
	ArrayList<CubeVertex> cubeVertices = new ArrayList<CubeVertex>();
	
	/**
	 * The first sight of a key stores the point and assigns curIdx; later calls return the stored
	 * index.
	 */
	int getIndex(CubeVertex v) {
		Integer idx = idxCache.get(v.key());
		if (idx == null) {
			idx = curIdx;
			idxCache.put(v.key(), idx);
			cubeVertices.add(v);
			curIdx++;
		}
		return idx;
	}
	
}
