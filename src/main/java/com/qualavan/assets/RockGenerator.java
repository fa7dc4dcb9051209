/*
 * Builds a rock mesh from a cube of side 2 cut into 2×2 tiles per face, with each grid point
 * pushed onto the unit sphere and then stretched by a random per-vertex radius and a random
 * per-axis shape. generateRock resets the shared build state and calls getCubeTriangles for each
 * of the 24 tiles. That method asks getIndex for deduplicated vertex indices. The 26 unique points
 * and 48 triangles are then copied into a mesh and its normals recomputed, and the same seed gives
 * the same rock.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class RockGenerator {

	/**
	 * Returns one fixed textured triangle in the plane z = 2, in a mesh sized for 3 vertices and 1
	 * triangle.
	 */
	public GE3DMesh generateRock_debug(GE3DEnvironment gs, long seed) {
		ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();
		Vector3D v1 = new Vector3D(1, 1, 2);
		Vector3D v2 = new Vector3D(18, 1, 2);
		Vector3D v3 = new Vector3D(18, 18, 2);
		Triangle3D t = new Triangle3D(v1, v2, v3);
		t.texture[0].x = 0; t.texture[0].y = 1;
		t.texture[1].x = 1; t.texture[1].y = 0;
		t.texture[2].x = 1; t.texture[2].y = 1;
		triangles.add(t);
		
		GE3DMesh mesh = gs.createGE3DMesh(3, 1, 0);
		MeshUtil.convertTriangles(mesh, triangles);
		return mesh;
	}
	
	/**
	 * Same as the three-argument form with round false, so the rock gets its random radius and
	 * shape.
	 */
	public GE3DMesh generateRock(GE3DEnvironment gs, long seed) {
		return generateRock(gs, seed, false);
	}
	public GE3DMesh generateRock(GE3DEnvironment gs, long seed, boolean round) {
		// The reset must come first: getIndex numbers vertices from curIdx and the cache, so
		// leftovers from an earlier call would shift indices and add stale vertices.
		curIdx = 0;
		idxCache.clear();
		cubeTriangles.clear();
		cubeVertices.clear();
		
		Random rand = new Random(seed);
		
		int NUM_TILES = 2;
		// 6 faces × 2 × 2 tiles gives 24 tiles of two triangles each, so 48 triangles over 26
		// unique points (the 3×3×3 grid minus its centre).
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
		
		Vector3D shape = new Vector3D();
		// Each axis factor lies in [0.5, 1.5), so one axis can be up to three times another.
		shape.x = 0.5f + rand.nextFloat();
		shape.y = 0.5f + rand.nextFloat();
		shape.z = 0.5f + rand.nextFloat();
		
		for(int i = 0; i < cubeVerticesSize; i++) {
			CubeVertex v = cubeVertices.get(i);
			vector.x = v.x;
			vector.y = v.y;
			vector.z = v.z;
			// Normalizing projects the integer cube point onto the unit sphere, e.g. corner
			// (1,1,1) becomes about (0.577,0.577,0.577).
			vector.normalize();
			if (!round) {
				// A fresh draw per vertex puts each radius in [16, 18), which roughens the
				// surface; with round set, points stay at radius 1 though the shape values were
				// still drawn.
				vector.multiply(16 + 2*rand.nextFloat());
				vector.x *= shape.x;
				vector.y *= shape.y;
				vector.z *= shape.z;
			}
			mesh.setPosition(i, vector.x, vector.y, vector.z);
		}

		for(int i = 0; i < cubeVerticesSize; i++) {
			CubeVertex v = cubeVertices.get(i);
			// UVs come from the integer cube coordinates, not the deformed positions, so they lie
			// in -2..2; e.g. (1,1,-1) maps to (0,0).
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
	 * Face k picks unit steps di, dj across the face and dk towards it, and vo = dk - di - dj is
	 * the face's grid corner. pt1..pt4 are vo + i·di + j·dj plus 0, di, di+dj and dj, which walk
	 * one unit square; for k = 0 that is the y = 1 face starting at (-1,1,-1).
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
		
	    // Both triangles split the square on the pt2-pt4 diagonal, ordered so the normal
	    // (pt2-pt4)×(pt1-pt4) equals dk and points out of the cube.
	    CubeTriangle t1 = new CubeTriangle(getIndex(pt4), getIndex(pt2), getIndex(pt1));
	    cubeTriangles.add(t1);
		
		CubeTriangle t2 = new CubeTriangle(getIndex(pt3), getIndex(pt2), getIndex(pt4));
	    cubeTriangles.add(t2);
	    
	}
	
	/**
	 * Integer grid point used while building; key() is the text form getIndex uses to merge points
	 * shared by neighbouring tiles and faces.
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
	
	/**
	 * Indices are narrowed to short for setTriangle; the 26 used here fit easily.
	 */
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
	 * curIdx is the next index to hand out and stays equal to cubeVertices.size(); idxCache maps a
	 * point's key to its index.
	 */
	int curIdx = 0;
	HashMap<String, Integer> idxCache = new HashMap<String, Integer>();
	ArrayList<CubeTriangle> cubeTriangles = new ArrayList<RockGenerator.CubeTriangle>();
	ArrayList<CubeVertex> cubeVertices = new ArrayList<RockGenerator.CubeVertex>();
	
	/**
	 * A point seen before returns its stored index, otherwise it is appended and numbered, so a
	 * corner shared by three faces is stored once.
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
