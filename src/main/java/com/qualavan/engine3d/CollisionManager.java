/*
 * Builds a tile grid of static collision triangles over a terrain and answers segment queries
 * against those triangles, the terrain heights and a water plane. Callers add all triangles with
 * addModel or addTriangle, which stage them in a shared buffer and count them per tile. prepare
 * then copies them into this instance's buffer and fills a per-tile index, and it must run before
 * any query. A query sets R_P0, R_P1 and activeCollisionTypes, calls calcFirstIntersect, and reads
 * the nearest hit from T_NEAREST, Q_NEAREST, Q_DIST_NEAREST, intersection and collisionType. All
 * tests share scratch fields, so an instance serves one query at a time.
 */
package com.qualavan.engine3d;

import com.qualavan.assets.Model;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.TerrainGrid;

import java.util.Arrays;

public class CollisionManager {
	/**
	 * Bit flags combined into activeCollisionTypes and reported in collisionType; this class tests
	 * only ENVIRONMENT, TERRAIN and WATER.
	 */
	public static int ENVIRONMENT = 		0x0001;
	public static int TERRAIN = 			0x0002;
	public static int WATER =				0x0004;
	public static int ENTITY =				0x0008;
	public static int ENT_DYN =			0x0010;

	/**
	 * Twelve floats per stored triangle: the x, y, z of each of three vertices, then the normal's
	 * x, y, z, in the order putTriangleInBuf writes them.
	 */
	private static int TRIANGLE_SIZE = 3 * 3 + 3;
	private static int MAX_TRIANGLES = 5000;
	/**
	 * Staging buffer shared by every instance, so one manager filling it overwrites another's
	 * triangles; it starts at 5000 triangles and grows when full.
	 */
	private static float[] tmpTriangleBuf = new float[TRIANGLE_SIZE * MAX_TRIANGLES];

	/**
	 * Endpoints of the query segment; set both before calcFirstIntersect or calcTriIntersect,
	 * which count only hits lying between them.
	 */
	public Vector3D R_P0 = new Vector3D();
	public Vector3D R_P1 = new Vector3D();

	/**
	 * Outputs of the last query: the nearest hit triangle, the hit point and its distance from
	 * R_P0, with intersection true only if some hit was found.
	 */
	public Triangle3D T_NEAREST = new Triangle3D();
	public Vector3D Q_NEAREST = new Vector3D();
	public float Q_DIST_NEAREST;
	public boolean intersection;
	/**
	 * Written only when a hit becomes the new nearest and never cleared when a query starts, so it
	 * is meaningful only while intersection is true.
	 */
	public int collisionType;
	public int activeCollisionTypes;

	private TerrainGrid tGrid;
	private int gridWidth;
	private int gridHeight;
	private float tileSize;
	private float waterLevel;

	private float[] triangleBuf;
	/**
	 * index and count are per tile, row-major at gridWidth * y + x. After prepare, index holds
	 * where a tile's list starts in indexBuf (-1 when the tile is empty) and count holds the
	 * list's length; indexBuf entries are triangle numbers in triangleBuf.
	 */
	private short[] index;
	private short[] count;
	private short[] indexBuf;

	private int triangleBufCount;
	private int indexBufCount;

	public CollisionManager(TerrainGrid tGrid, float tileSizeMeters, float waterLevel) {
		this.tGrid = tGrid;
		gridWidth = tGrid.tileSpanX;
		gridHeight = tGrid.tileSpanY;
		tileSize = tileSizeMeters;
		this.waterLevel = waterLevel;

		index = new short[gridWidth * gridHeight];
		count = new short[gridWidth * gridHeight];

		triangleBufCount = 0;
		indexBufCount = 0;
	}

	public void addModel(Model model, float x, float y, float z) {
		//Note: if a model is added twice, it's triangles are added twice.
		Triangle3D triangle = new Triangle3D();
		// The model's collision triangle list covers all meshes, so it is added once.
		if(model.meshCount > 0) {
			int tCount = model.getCollisionTriangleCount();
			for(int j = 0; j < tCount; j++) {
				model.getCollisionTriangle(j, triangle);
				// Each triangle is moved by (x, y, z), and its normal is recomputed from the moved
				// vertices before it is binned.
				triangle.vertex[0].x += x;
				triangle.vertex[0].y += y;
				triangle.vertex[0].z += z;
				triangle.vertex[1].x += x;
				triangle.vertex[1].y += y;
				triangle.vertex[1].z += z;
				triangle.vertex[2].x += x;
				triangle.vertex[2].y += y;
				triangle.vertex[2].z += z;
				triangle.calcNormal();
				addTriangle(triangle);
			}

		}
	}

	public void addTriangle(Triangle3D t) {
		float minx = Math.min(Math.min(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);
		float maxx = Math.max(Math.max(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);

		float miny = Math.min(Math.min(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);
		float maxy = Math.max(Math.max(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);

		//Subtract small offset so upper boundaries stay in the lower tile
		maxx -= 0.0001f;
		maxy -= 0.0001f;

		int gridminx, gridmaxx, gridminy, gridmaxy;

		// Casting truncates toward zero, so tile k spans k*tileSize up to (k+1)*tileSize. With
		// tileSize 2 and x running from 1 to 4, maxx becomes 3.9999 and only tiles 0 and 1 are
		// covered; 4.0 itself would have added tile 2, which the triangle only touches along its
		// edge.
		gridminx = (int) (minx / tileSize);
		gridmaxx = (int) (maxx / tileSize);

		gridminy = (int) (miny / tileSize);
		gridmaxy = (int) (maxy / tileSize);

		// For a triangle thinner than the offset, max can fall below min; clamping keeps the
		// triangle in at least its min tile.
		if(gridmaxx < gridminx)
			gridmaxx = gridminx;
		if(gridmaxy < gridminy)
			gridmaxy = gridminy;

		//Store triangle in triangle buffer

		if((triangleBufCount + 1) * TRIANGLE_SIZE > tmpTriangleBuf.length)
			tmpTriangleBuf = Arrays.copyOf(tmpTriangleBuf, tmpTriangleBuf.length * 2);
		putTriangleInBuf(tmpTriangleBuf, triangleBufCount, t);
		triangleBufCount++;

		// This pass only counts: count gains one for each covered tile and indexBufCount gains the
		// total. The tile lists themselves are written in prepare.
		for(int x = gridminx; x <= gridmaxx; x++) {
			for(int y = gridminy; y <= gridmaxy; y++) {
				count[gridWidth*y + x]++;
				indexBufCount++;
			}
		}
	}

	/**
	 * Must run after every triangle has been added and before any query.
	 */
	public void prepare() {
		triangleBuf = new float[triangleBufCount * TRIANGLE_SIZE];

		indexBuf = new short[indexBufCount];

		// Turns per-tile counts into start offsets with a running sum; counts 2, 0, 3 give index
		// 0, -1, 2 and an indexBuf of 5 entries.
		short runningTotal = 0;

		for(int i = 0; i < count.length; i++) {
			if(count[i] > 0)
				index[i] = runningTotal;
			else
				index[i] = -1;
			runningTotal += count[i];
			// count is zeroed so addTriangleToGrid can use it as each tile's fill cursor; once
			// every triangle is placed, it holds the original totals again.
			count[i] = 0;
		}

		Triangle3D t = new Triangle3D();
		for(int i = 0; i < triangleBufCount; i++) {
			// Triangles are copied from the shared staging buffer into this instance's own
			// triangleBuf, which is all that queries read, so later managers writing to the
			// staging buffer leave query results unchanged.
			getTriangleFromBuf(tmpTriangleBuf, i, t);
			putTriangleInBuf(triangleBuf, i, t);
			addTriangleToGrid(t, (short) i);
		}
	}

	/**
	 * Must compute exactly the same tile range as addTriangle, because each tile's slots in
	 * indexBuf were sized from that range; a wider range would write into the next tile's slots.
	 */
	private void addTriangleToGrid(Triangle3D t, short triBufIdx) {
		float minx = Math.min(Math.min(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);
		float maxx = Math.max(Math.max(t.vertex[0].x, t.vertex[1].x), t.vertex[2].x);

		float miny = Math.min(Math.min(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);
		float maxy = Math.max(Math.max(t.vertex[0].y, t.vertex[1].y), t.vertex[2].y);

		//Subtract small offset so upper boundaries stay in the lower tile
		maxx -= 0.0001f;
		maxy -= 0.0001f;

		int gridminx, gridmaxx, gridminy, gridmaxy;

		gridminx = (int) (minx / tileSize);
		gridmaxx = (int) (maxx / tileSize);

		gridminy = (int) (miny / tileSize);
		gridmaxy = (int) (maxy / tileSize);

		if(gridmaxx < gridminx)
			gridmaxx = gridminx;
		if(gridmaxy < gridminy)
			gridmaxy = gridminy;

		for(int x = gridminx; x <= gridmaxx; x++) {
			for(int y = gridminy; y <= gridmaxy; y++) {
				int bufIdx = index[gridWidth*y + x] + count[gridWidth*y + x];
				indexBuf[bufIdx] = triBufIdx;
				count[gridWidth*y + x]++;
			}
		}
	}

	/**
	 * Writes triangle i at float offset i * 12; getTriangleFromBuf reads the same layout back.
	 */
	void putTriangleInBuf(float[] buf, int i, Triangle3D t) {
		int idx = i * TRIANGLE_SIZE;
		buf[idx + 0] = t.vertex[0].x;
		buf[idx + 1] = t.vertex[0].y;
		buf[idx + 2] = t.vertex[0].z;
		
		buf[idx + 3] = t.vertex[1].x;
		buf[idx + 4] = t.vertex[1].y;
		buf[idx + 5] = t.vertex[1].z;
		
		buf[idx + 6] = t.vertex[2].x;
		buf[idx + 7] = t.vertex[2].y;
		buf[idx + 8] = t.vertex[2].z;

		buf[idx + 9] = t.normal.x;
		buf[idx + 10] = t.normal.y;
		buf[idx + 11] = t.normal.z;
	}

	void getTriangleFromBuf(float[] buf, int i, Triangle3D t){
		int idx = i * TRIANGLE_SIZE;
		t.vertex[0].x = buf[idx + 0];
		t.vertex[0].y = buf[idx + 1];
		t.vertex[0].z = buf[idx + 2];

		t.vertex[1].x = buf[idx + 3];
		t.vertex[1].y = buf[idx + 4];
		t.vertex[1].z = buf[idx + 5];

		t.vertex[2].x = buf[idx + 6];
		t.vertex[2].y = buf[idx + 7];
		t.vertex[2].z = buf[idx + 8];

		t.normal.x = buf[idx + 9];
		t.normal.y = buf[idx + 10];
		t.normal.z = buf[idx + 11];
	}

	/**
	 * Tests the segment against a caller-supplied list instead of the grid. It updates the same
	 * nearest-hit fields but does not set collisionType.
	 */
	public void calcTriIntersect(Triangle3D[] tris) {
		Q_DIST_NEAREST = Float.POSITIVE_INFINITY;
		intersection = false;

		for(int i = 0; i < tris.length; i++) {
			T.vertex[0].x = tris[i].vertex[0].x;
			T.vertex[0].y = tris[i].vertex[0].y;
			T.vertex[0].z = tris[i].vertex[0].z;

			T.vertex[1].x = tris[i].vertex[1].x;
			T.vertex[1].y = tris[i].vertex[1].y;
			T.vertex[1].z = tris[i].vertex[1].z;

			T.vertex[2].x = tris[i].vertex[2].x;
			T.vertex[2].y = tris[i].vertex[2].y;
			T.vertex[2].z = tris[i].vertex[2].z;

			intersect();
		}
	}

	public void calcFirstIntersect() {
		Q_DIST_NEAREST = Float.POSITIVE_INFINITY;
		intersection = false;

		// Covers the rectangle of tiles between the segment's two end tiles, which contains every
		// tile the segment crosses. With tileSize 2, a segment from (1,1) to (5,3) covers tiles x
		// 0 to 2 and y 0 to 1, six tiles in all.
		int gx0 = (int) (R_P0.x / tileSize);
		int gy0 = (int) (R_P0.y / tileSize);
		int gx1 = (int) (R_P1.x / tileSize);
		int gy1 = (int) (R_P1.y / tileSize);

		int gxStart = Math.min(gx0, gx1);
		int gxEnd = Math.max(gx0, gx1);
		int gyStart = Math.min(gy0, gy1);
		int gyEnd = Math.max(gy0, gy1);

		for(int gx = gxStart; gx <= gxEnd; gx++) {
			for(int gy = gyStart; gy <= gyEnd; gy++) {
				calcFirstIntersect(gx, gy);
			}
		}

		// Water is one plane, tested once after all the tiles, so it is reported only if it is
		// nearer than every terrain and environment hit.
		if((activeCollisionTypes & WATER) != 0) {
			getWaterTriangle();
			if(intersect())
				collisionType = WATER;
		}
	}

	void calcFirstIntersect(int gx, int gy) {
		// The tile rectangle can reach past the grid edge, so tiles outside the grid are skipped.
		if(gx < 0 || gx >= gridWidth)
			return;
		if(gy < 0 || gy >= gridHeight)
			return;
		if((activeCollisionTypes & TERRAIN) != 0) {
			// A hole skips the terrain test for this tile, but the tile's environment triangles
			// are still tested.
			if (!tGrid.holes[tGrid.tileSpanX * gy + gx]) {
				// The tile's square is split along its diagonal from (gx, gy) to (gx+1, gy+1) into
				// two triangles, both taking their heights from the terrain grid.
				getTerrainTriangle(gx, gy, gx, gy, gx + 1, gy, gx + 1, gy + 1);
				if (intersect())
					collisionType = TERRAIN;
				getTerrainTriangle(gx, gy, gx, gy, gx + 1, gy + 1, gx, gy + 1);
				if (intersect())
					collisionType = TERRAIN;
			}
		}

		if((activeCollisionTypes & ENVIRONMENT) != 0) {
			int bufCount = count[gridWidth * gy + gx];
			// This return ends only the environment part; the tile's terrain was already tested
			// above.
			if (bufCount == 0)
				return;

			int bufIdx = index[gridWidth * gy + gx];

			for (int i = 0; i < bufCount; i++) {
				int triIdx = indexBuf[bufIdx + i];
				getTriangleFromBuf(triangleBuf, triIdx, T);

				if (intersect())
					collisionType = ENVIRONMENT;
			}
		}
	}

	/**
	 * Scratch triangle and hit point: each test loads T, intersectRayTriangle reads T and writes
	 * Q, and intersect copies both out when a hit is nearer.
	 */
	private Triangle3D T = new Triangle3D();
	private Vector3D Q = new Vector3D();

	Vector3D intersect_vTmp = new Vector3D();
	/**
	 * Accepts only a single-point hit (result 1), so a segment lying in the triangle's plane
	 * counts as a miss. Distance is measured from R_P0, and true is returned only when the hit is
	 * strictly nearer than the best so far.
	 */
	boolean intersect() {
		int result = intersectRayTriangle();

		if(result == 1) {
			intersect_vTmp.setTo(Q);
			intersect_vTmp.subtract(R_P0);
			float d = intersect_vTmp.length();
			if(d < Q_DIST_NEAREST) {
				T_NEAREST.setTo(T);
				Q_NEAREST.setTo(Q);
				Q_DIST_NEAREST = d;
				intersection = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills T from the terrain heights at three grid corners, each placed at corner * tileSize in
	 * x and y.
	 */
	public void getTerrainTriangle(int cgx, int cgy, int gx1, int gy1, int gx2, int gy2, int gx3, int gy3) {
		T.vertex[0].x = gx1 * tileSize;
		T.vertex[0].y = gy1 * tileSize;
		T.vertex[0].z = tGrid.getGridHeight(gx1, gy1);
		
		T.vertex[1].x = gx2 * tileSize;
		T.vertex[1].y = gy2 * tileSize;
		T.vertex[1].z = tGrid.getGridHeight(gx2, gy2);

		T.vertex[2].x = gx3 * tileSize;
		T.vertex[2].y = gy3 * tileSize;
		T.vertex[2].z = tGrid.getGridHeight(gx3, gy3);

		T.calcNormal();
	}

	/**
	 * Builds one flat triangle at waterLevel whose legs are twice the grid size, so the whole grid
	 * lies inside it. With 64 by 64 tiles of 2 m, the legs are 256 m long and the far corner (128,
	 * 128) falls on the long edge, where s + t = 1 still counts as inside.
	 */
	public void getWaterTriangle() {
		T.vertex[0].x = 0;
		T.vertex[0].y = 0;
		T.vertex[0].z = waterLevel;

		T.vertex[1].x = gridWidth * tileSize * 2;
		T.vertex[1].y = 0;
		T.vertex[1].z = waterLevel;

		T.vertex[2].x = 0;
		T.vertex[2].y = gridHeight * tileSize * 2;
		T.vertex[2].z = waterLevel;

		T.calcNormal();
	}

	/**
	 * Scratch vectors reused by every call, so no test allocates.
	 */
	private Vector3D u = new Vector3D();
	private Vector3D v = new Vector3D();
	private Vector3D n = new Vector3D();// triangle normal
	private Vector3D dir = new Vector3D();// ray direction vector
	private Vector3D w0 = new Vector3D();// ray start vs. T.vertex[0] of triangle

	private Vector3D w = new Vector3D();
	private Vector3D I = new Vector3D();
	// intersectRayTriangleParams:
	// Return:  0 = disjoint (no intersect)
	//          1 = intersect in unique point I
	//          2 = are in the same plane
	int intersectRayTriangle() {
		// Get triangle edge vectors and plane normal
		float SMALL_NUM = 0.00000001f;
		float r, a, b;      // params to calc ray-plane intersect

		u.setTo(T.vertex[1]);
		u.subtract(T.vertex[0]);
		v.setTo(T.vertex[2]);
		v.subtract(T.vertex[0]);
		n.setToCrossProduct(u, v);

		dir.setTo(R_P1);
		dir.subtract(R_P0);
		w0.setTo(R_P0);
		w0.subtract(T.vertex[0]);
		// The segment meets the plane at r = a / b, measured as a fraction of the way from R_P0 to
		// R_P1, where a = -n·w0 and b = n·dir.
		a = -n.dot(w0);
		b = n.dot(dir);

		if (Math.abs(b) < SMALL_NUM) {     // ray is  parallel to triangle plane
			if (a == 0)                  // ray lies in triangle plane
				return 2;
			else
				return 0;               // ray disjoint from plane
		}

		// get intersect point of ray with triangle plane
		r = a / b;
		// Limiting r to the range 0 to 1 makes this a segment test, so only hits between R_P0 and
		// R_P1 count.
		if (r < 0.0)                   // ray goes away from triangle
			return 0;                  // => no intersect
		if (r > 1.0)                   // beyond the segment end
			return 0;

		I.setTo(dir);
		I.multiply(r);
		I.add(R_P0);
		// intersect point of ray and plane

		// is I inside T?
		float uu, uv, vv, wu, wv, D;
		// s and t are the hit's coordinates along edges u and v, and the point is inside when s ≥
		// 0, t ≥ 0 and s + t ≤ 1. Example: triangle (0,0,0), (1,0,0), (0,1,0) and a segment from
		// (0.25,0.25,1) to (0.25,0.25,-1) give r = 0.5, I = (0.25,0.25,0), D = -1 and s = t =
		// 0.25, which is a hit.
		uu = u.dot(u);
		uv = u.dot(v);
		vv = v.dot(v);
		w.setTo(I);
		w.subtract(T.vertex[0]);
		wu = w.dot(u);
		wv = w.dot(v);
		D = uv * uv - uu * vv;

		// get and test parametric coords
		float s, t;
		s = (uv * wv - vv * wu) / D;
		if (s < 0.0 || s > 1.0)        // I is outside T
			return 0;
		t = (uv * wu - uu * wv) / D;
		if (t < 0.0 || (s + t) > 1.0)  // I is outside T
			return 0;

		Q.setTo(I);     // I is in T
		return 1;
	}

	/**
	 * Prints the per-tile counts and start offsets with the highest y row first.
	 */
	public void printGrid() {
		System.out.println("triangleBufCount=" + triangleBufCount);
		System.out.println("indexBufCount=" + indexBufCount);
		System.out.println("COUNT");
		for(int y = gridHeight - 1; y >= 0; y--) {
			for(int x = 0; x < gridWidth; x++) {
				System.out.print(""+count[gridWidth*y + x] + " ");
			}
			System.out.println();
		}

		System.out.println("INDEX");
		for(int y = gridHeight - 1; y >= 0; y--) {
			for(int x = 0; x < gridWidth; x++) {
				System.out.print(""+index[gridWidth*y + x] + " ");
			}
			System.out.println();
		}
	}

	/**
	 * Reads triangleBuf and indexBuf, so it must run only after prepare has created them.
	 */
	public void printBuf() {
		System.out.println("TMP TRI BUF");
		for(int i = 0; i < triangleBufCount; i++) {
			System.out.print(" TRI(" + i + "): ");
			for(int j = 0; j < TRIANGLE_SIZE; j++) {
				System.out.print((tmpTriangleBuf[TRIANGLE_SIZE *  i + j] + " "));
			}
			System.out.println();
		}

		System.out.println("TRI BUF");
		for(int i = 0; i < triangleBufCount; i++) {
			System.out.print(" TRI(" + i + "): ");
			for(int j = 0; j < TRIANGLE_SIZE; j++) {
				System.out.print((triangleBuf[TRIANGLE_SIZE *  i + j] + " "));
			}
			System.out.println();
		}

		System.out.println("IDX BUF");
		for(int x = 0; x < gridWidth; x++) {
			for (int y = 0; y < gridHeight; y++) {
				int idx = index[gridWidth * y + x];
				int c = count[gridWidth * y + x];
				System.out.print("(" + idx +"," + c + "): ");
				System.out.print("(" + x +"," + y + "): ");

				for(int i = 0; i < c; i++) {
					System.out.print((indexBuf[idx + i] + " "));
				}
				System.out.println();
			}
		}
	}
}
