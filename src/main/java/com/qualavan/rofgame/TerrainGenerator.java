/*
 * Builds the meshes held by fovGeo for a square field of view whose first tile is orgGux, orgGuy:
 * a main terrain grid, a finer and slightly raised patch in its middle, water, tree tops and a
 * model list. World fills the height and feature grids and supplies feature and model data. Work
 * is split into stages chosen by step, and each run call does one branch of run_trap. A vertex
 * stage handles at most 400 vertices per call, and progress is kept in step, mainVert and
 * patchVert so the next call resumes where the last one stopped. The fovGeo flags
 * connectivityInit, waterInit and treesInit guard one-time setup, so a rerun after reset only
 * refreshes heights, texture coordinates, holes, tree centers and models.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;

// Builds the terrain, water, tree and model geometry of the field of view in steps.

public class TerrainGenerator implements Runnable {
	
	// reference
	public World world;
	/**
	 * Output geometry; its flags connectivityInit, waterInit and treesInit decide which one-time
	 * setup the create methods still have to do.
	 */
	public FOVGeometry fovGeo;

	// variables
	public int status;
	/**
	 * Grid position of the field of view's first tile in the world; world lookups add it to local
	 * tile indices, and feature positions subtract TILE_SIZE times it to become local.
	 */
	public int orgGux, orgGuy;

	// process variables
	public static int NOT_STARTED = 0;
	public static int IN_PROGRESS = 1;
	public static int COMPLETE = 2;
	
	/**
	 * Static, so a single flag is shared by every generator; it is true only while run is
	 * executing, including when the step ends by a KillSwitch.
	 */
	public static boolean running = false;
	/**
	 * Set once the main and patch index grids are filled. They live as long as this generator,
	 * while connectivityInit belongs to whichever fovGeo is attached.
	 */
	boolean idxGridsInit = false;

	/**
	 * Cursors into the main and patch vertex lists for the chunked vertex stages; reset rewinds
	 * them to zero.
	 */
	int mainVert, patchVert;
	int step;
	/**
	 * Stage numbers in execution order. run_trap compares step against them, so their values must
	 * stay distinct.
	 */
	int STEP__FILL_HGRID = 0;

	int STEP__FILL_FGRID = 1;

	int STEP__MAIN_VERTS = 2;

	int STEP__PATCH_VERTS = 3;

	int STEP__HOLES = 4;

	int STEP__CREATE_TREES = 5;

	int STEP__CREATE_WATER = 6;

	int STEP__CREATE_MODELS = 7;

	int STEP__COMPLETE = 8;

	/**
	 * Per-tile heights and features of the field of view, refilled from World at the start of each
	 * pass.
	 */
	public TerrainGrid terGrid;
	public FeatureGrid feaGrid;
	/**
	 * The main grid has one more vertex row and column than tiles, because vertices sit on cell
	 * corners.
	 */
	public IndexGrid idxGrid, patchIdxGrid; // helpers to create geometry

	/**
	 * Allocates every grid once, so repeated passes reuse the same storage.
	 */
	public TerrainGenerator(GE3DEnvironment env) {
		System.out.println("TerrainGenerator INIT");
		this.terGrid = new TerrainGrid(World.FOV_TILE_SPAN, World.FOV_TILE_SPAN);
		this.feaGrid = new FeatureGrid(World.FOV_TILE_SPAN, World.FOV_TILE_SPAN);
		this.idxGrid = new IndexGrid(World.FOV_TILE_SPAN + 1, World.FOV_TILE_SPAN + 1);
		this.patchIdxGrid = new IndexGrid(FOVGeometry.PATCH_TILE_SPAN + 1, FOVGeometry.PATCH_TILE_SPAN + 1);
		this.treeTopMesh = new TreeTopMesh(env);
	}

	/**
	 * If a KillSwitch escapes the current step, the termination is printed and the step's progress
	 * fields keep whatever was reached.
	 */
	public void run() {
		running = true;
		try {
			run_trap();
		} catch (KillSwitch ks) {
			System.out.println(getClass() + " TERMINATED");
		}
		running = false;
	}

	/**
	 * Leaves status and the fovGeo flags untouched, so the next pass skips connectivity, water and
	 * tree-mesh setup that is already done.
	 */
	public void reset() {
		this.step = STEP__FILL_HGRID;
		this.mainVert = 0;
		this.patchVert = 0;
	}

	/**
	 * One stage per call, except that the first branch fills both grids and the water branch also
	 * builds the trees before moving on to models.
	 */
	public void run_trap() {
		if (step == STEP__FILL_HGRID) {
			world.fillHeightGrid(terGrid, orgGux, orgGuy);
			step = STEP__FILL_FGRID;
			world.fillFeatureGrid(feaGrid, orgGux, orgGuy);
			step = STEP__MAIN_VERTS;
		} else if (step == STEP__MAIN_VERTS) {
			createTerrain_new();
		} else if (step == STEP__PATCH_VERTS) {
			createTerrain_new();
		} else if (step == STEP__HOLES) {
			createTerrain_new();

		} else if (step == STEP__CREATE_WATER) {
			createWater();
			step = STEP__CREATE_TREES;
			createTrees();
			step = STEP__CREATE_MODELS;
		} else if (step == STEP__CREATE_MODELS) {
			createModels();
			step = STEP__COMPLETE;
			status = COMPLETE;
		}
	}

	/**
	 * Water geometry does not depend on the terrain, so it is built once per fovGeo and skipped
	 * afterwards.
	 */
	void createWater() {
		if (fovGeo.waterInit)
			return;

		// water (large)
		IndexGrid.GridVertex v;
		float x, y, z;
		// A local grid that shadows the field, so the terrain index grid is left untouched.
		IndexGrid idxGrid = new IndexGrid(FOVGeometry.WATER_TILE_SPAN + 1, FOVGeometry.WATER_TILE_SPAN + 1);
		IndexGrid.GridTriangle t;
		idxGrid.reset();
		// Cells at least three from every edge belong to the raised patch and the rest to the
		// large water mesh. With a span of 32, for example, xTR is 28, so the patch covers cells 3
		// to 28.
		int border = 3;
		int xBL = border;
		int yBL = border;
		int xTR = FOVGeometry.WATER_TILE_SPAN - border - 1;
		int yTR = FOVGeometry.WATER_TILE_SPAN - border - 1;
		for (int x1 = 0; x1 < FOVGeometry.WATER_TILE_SPAN; x1++) {
			for (int y1 = 0; y1 < FOVGeometry.WATER_TILE_SPAN; y1++) {
				if (x1 < xBL || x1 > xTR || y1 < yBL || y1 > yTR) {
					// Each cell is split into two triangles along its diagonal from (x1, y1) to
					// (x1+1, y1+1).
					idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 0, x1 + 1, y1 + 1);
					idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 1, x1 + 0, y1 + 1);
				}
			}
		}
		// The limits are set before any vertex or triangle is written, and the counts come from
		// the grid just filled.
		fovGeo.water.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];
			// Grid corner times WATER_TILE_SIZE, shifted down by half of WATER_SIZE on both axes.
			x = FOVGeometry.WATER_TILE_SIZE * v.x - FOVGeometry.WATER_SIZE / 2;
			y = FOVGeometry.WATER_TILE_SIZE * v.y - FOVGeometry.WATER_SIZE / 2;
			z = 0;
			fovGeo.water.setPosition(i, x, y, z);
		}
		for (int i = 0; i < idxGrid.triangleCount; i++) {
			t = idxGrid.triangles[i];
			fovGeo.water.setTriangle(i, t.p1, t.p2, t.p3);
		}
		// UV equals the grid coordinate, so the texture repeats once per water tile.
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];
			fovGeo.water.setTextureUV(i, v.x, v.y);
		}

		// water patch (small)
		idxGrid.reset();
		for (int x1 = 0; x1 < FOVGeometry.WATER_TILE_SPAN; x1++) {
			for (int y1 = 0; y1 < FOVGeometry.WATER_TILE_SPAN; y1++) {
				if (x1 >= xBL && x1 <= xTR && y1 >= yBL && y1 <= yTR) {
					idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 0, x1 + 1, y1 + 1);
					idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 1, x1 + 0, y1 + 1);
				}
			}
		}
		fovGeo.waterPatch.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];
			x = FOVGeometry.WATER_TILE_SIZE * v.x - FOVGeometry.WATER_SIZE / 2;
			y = FOVGeometry.WATER_TILE_SIZE * v.y - FOVGeometry.WATER_SIZE / 2;
			// Raised by PATCH_LIFT over the large water, which sits at height zero.
			z = FOVGeometry.PATCH_LIFT;
			fovGeo.waterPatch.setPosition(i, x, y, z);
		}
		for (int i = 0; i < idxGrid.triangleCount; i++) {
			t = idxGrid.triangles[i];
			fovGeo.waterPatch.setTriangle(i, t.p1, t.p2, t.p3);
		}
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];
			fovGeo.waterPatch.setTextureUV(i, v.x, v.y);
		}
		fovGeo.waterInit = true;
	}

	// terrain models
	void createModels() {
		// Cleared first so that models from the previous origin do not linger in the list.
		fovGeo.models.clear();
		// The query covers FOV_TILE_SPAN tiles on each axis, starting from the origin.
		world.getModels(fovGeo.models, orgGux, orgGuy, orgGux + World.FOV_TILE_SPAN, orgGuy + World.FOV_TILE_SPAN);
	}

	// trees
	public TreeTopMesh treeTopMesh;
	/**
	 * Placement passed to each one-time copy of the tree mesh; createTrees never writes it, so
	 * every copy uses the array's initial zero values.
	 */
	float[] createTrees_pos = new float[3];

	/**
	 * Tree meshes are preallocated slots: slot i of each mesh holds one copy of the tree-top mesh,
	 * starting at vertex i times its vertex limit and triangle i times its triangle limit.
	 */
	void createTrees() {
		// Raised to full capacity first, because the previous pass may have shrunk the limits to
		// its own tree count.
		fovGeo.treeTops.setLimit(FOVGeometry.MAX_TREES * treeTopMesh.mesh.getVertexLimit(),
				FOVGeometry.MAX_TREES * treeTopMesh.mesh.getTriangleLimit());
		fovGeo.treeNearTops.setLimit(FOVGeometry.MAX_TREES_NEAR * treeTopMesh.mesh.getVertexLimit(),
				FOVGeometry.MAX_TREES_NEAR * treeTopMesh.mesh.getTriangleLimit());
		// The copies are written only once per fovGeo. Later passes reuse them and only rewrite
		// the center arrays.
		if (!fovGeo.treesInit) {
			for (int i = 0; i < FOVGeometry.MAX_TREES; i++) {
				fovGeo.treeTops.transformCopy(treeTopMesh.mesh, i * treeTopMesh.mesh.getVertexLimit(),
						i * treeTopMesh.mesh.getTriangleLimit(), createTrees_pos, null);
			}
			for (int i = 0; i < FOVGeometry.MAX_TREES_NEAR; i++) {
				fovGeo.treeNearTops.transformCopy(treeTopMesh.mesh, i * treeTopMesh.mesh.getVertexLimit(),
						i * treeTopMesh.mesh.getTriangleLimit(), createTrees_pos, null);
			}
			fovGeo.treesInit = true;
		}
		// The counts restart at zero; addFeature appends centers and raises them.
		fovGeo.treeCount = 0;
		fovGeo.treeNearCount = 0;
		// add trees ring by ring from the outside in, then the middle
		int centerX = World.FOV_TILE_SPAN / 2;
		int centerY = World.FOV_TILE_SPAN / 2;

		int x, y, d, i;
		// Ring d holds the tiles whose larger axis distance from the center is exactly d, 8d tiles
		// in all, made of 4 corners, 8(d-1) edge tiles and 4 edge midpoints. Each tile up to
		// FOV_TILE_SPAN/2-1 from the center is therefore visited exactly once, from the outermost
		// ring inward. Because far trees are recorded first, the innermost far trees are the ones
		// dropped once MAX_TREES is reached.
		for (d = World.FOV_TILE_SPAN / 2 - 1; d >= 1; d--) {
			addFeature(centerX - d, centerY + d); // top left corner

			addFeature(centerX + d, centerY + d); // top right corner
			addFeature(centerX + d, centerY - d); // bottom right corner
			addFeature(centerX - d, centerY - d); // bottom left corner

			// add in between corners
			for (i = 1; i < d; i++) {
				// Step i moves inward from each corner along both edges meeting there. For d = 2
				// only i = 1 runs, giving 8 tiles, and with the 4 corners and 4 midpoints the ring
				// has 16.
				x = centerX - d;
				y = centerY + d;
				addFeature(x + i, y);
				addFeature(x, y - i);
				x = centerX + d;
				y = centerY + d;
				addFeature(x - i, y);
				addFeature(x, y - i);
				x = centerX + d;
				y = centerY - d;
				addFeature(x - i, y);
				addFeature(x, y + i);
				x = centerX - d;
				y = centerY - d;
				addFeature(x + i, y);
				addFeature(x, y + i);
			}

			// add the 4 edge midpoints
			addFeature(centerX, centerY + d);
			addFeature(centerX + d, centerY);
			addFeature(centerX, centerY - d);
			addFeature(centerX - d, centerY);
		}

		// add the middle
		addFeature(centerX, centerY);

		// result
		System.out.println("treeCount=" + fovGeo.treeCount);
		System.out.println("treeNearCount=" + fovGeo.treeNearCount);
		// Shrinks both meshes to the slots actually used, for example 10 trees of a 24-vertex mesh
		// leave 240 vertices.
		fovGeo.treeTops.setLimit(fovGeo.treeCount * treeTopMesh.mesh.getVertexLimit(),
				fovGeo.treeCount * treeTopMesh.mesh.getTriangleLimit());
		fovGeo.treeNearTops.setLimit(fovGeo.treeNearCount * treeTopMesh.mesh.getVertexLimit(),
				fovGeo.treeNearCount * treeTopMesh.mesh.getTriangleLimit());
	}

	// helper for createTrees, records a tree at tile (x,y) as near or far
	float[] addFeature_pos = new float[3];
	/**
	 * A reused scratch vector that getFeatureInfo fills with the feature's world position and
	 * height.
	 */
	WorldVector3D addFeature_fwv = new WorldVector3D();

	/**
	 * Records a pine tree at local tile (x, y) as a near or far tree center, stored as three
	 * floats per tree (x, y, height). Other feature types are ignored.
	 */
	void addFeature(int x, int y) {
		// The near range counts tiles on each axis from the center. With the center at 8, tile 12
		// is 4 away and near, while tile 13 is 5 away and far.
		int nearRange = 5;
		// tile center
		int centerX = World.FOV_TILE_SPAN / 2;
		int centerY = World.FOV_TILE_SPAN / 2;
		// distances
		int distX = Math.abs(centerX - x);
		int distY = Math.abs(centerY - y);
		// near or far
		int feature = feaGrid.fmap[feaGrid.gridWidth * y + x];
		// The feature code is read from the row-major grid at index gridWidth * y + x. Local
		// indices are offset by the origin before World is asked.
		int featureType = world.getFeatureInfo(feature, orgGux + x, orgGuy + y, addFeature_fwv);
		// Converts world units to positions relative to the field of view's first tile, matching
		// the terrain vertex coordinates.
		float featureX = World.itof(addFeature_fwv.wux - World.TILE_SIZE * orgGux);
		float featureY = World.itof(addFeature_fwv.wuy - World.TILE_SIZE * orgGuy);
		float featureH = addFeature_fwv.h;
		addFeature_pos[0] = featureX;
		addFeature_pos[1] = featureY;
		addFeature_pos[2] = featureH;
		KillSwitch.check();
		if (featureType == World.PINE_TREE) {
			if (distX < nearRange && distY < nearRange) {
				// Once the near buffer is full, further near trees are only reported on the
				// console and are not moved to the far buffer.
				if (fovGeo.treeNearCount < FOVGeometry.MAX_TREES_NEAR) {
					fovGeo.treeNearCenters[fovGeo.treeNearCount * 3 + 0] = featureX;
					fovGeo.treeNearCenters[fovGeo.treeNearCount * 3 + 1] = featureY;
					fovGeo.treeNearCenters[fovGeo.treeNearCount * 3 + 2] = featureH;
					fovGeo.treeNearCount++;
				} else
					System.out.println("MAX NEAR TREES EXCEEDED!");
			} else {
				if (fovGeo.treeCount < FOVGeometry.MAX_TREES) {
					fovGeo.treeCenters[fovGeo.treeCount * 3 + 0] = featureX;
					fovGeo.treeCenters[fovGeo.treeCount * 3 + 1] = featureY;
					fovGeo.treeCenters[fovGeo.treeCount * 3 + 2] = featureH;
					fovGeo.treeCount++;
				} else
					System.out.println("MAX FAR TREES EXCEEDED!");
			}
		}
	}

	/**
	 * Called once for each of the stages MAIN_VERTS, PATCH_VERTS and HOLES, and it moves step
	 * forward itself. Index grids and fovGeo connectivity are prepared on the first call, then
	 * each stage does its share of vertex work or hides holes.
	 */
	void createTerrain_new() {
		// The terrain texture repeats every 8 tiles.
		int texRatio = 8;
		IndexGrid.GridVertex v;
		IndexGrid.GridTriangle t;
		float x; // xy coordinates
		float y;
		float z; // height, z
		float texU; // tex coordinates, u v
		float texV;
		float vGux, vGuy; // virtual gu x y coord for vert
		// virtual position for patch terrain verts
		float patchOrgX, patchOrgY;
		float subTileSize;
		// get the patch pos location
		int patchSpan = FOVGeometry.PATCH_TILE_SPAN;
		// The patch square is centered on the field of view. Its bounds are inclusive tile indices
		// xBL..xTR and yBL..yTR.
		int patchHalfSpan = patchSpan / 2;
		int patchCenterX = World.FOV_TILE_SPAN / 2;
		int patchCenterY = World.FOV_TILE_SPAN / 2;
		int xBL = patchCenterX - patchHalfSpan;
		int yBL = patchCenterY - patchHalfSpan;
		int xTR = patchCenterX + patchHalfSpan;
		int yTR = patchCenterY + patchHalfSpan;
		// create vertices plan
		if (!fovGeo.connectivityInit) {
			// index grids
			if (!idxGridsInit) {
				// main grid
				for (int x1 = 0; x1 < World.FOV_TILE_SPAN; x1++) {
					for (int y1 = 0; y1 < World.FOV_TILE_SPAN; y1++) {
						// Cells inside the patch square are left out of the main grid, because the
						// finer patch mesh covers that area.
						if (x1 < xBL || x1 > xTR || y1 < yBL || y1 > yTR) {
							idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 0, x1 + 1, y1 + 1);
							idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 1, x1 + 0, y1 + 1);
						}
					}
				}
				// patch grid
				int patchSubTileSpan = FOVGeometry.PATCH_TILE_SPAN * FOVGeometry.PATCH_SUBTILE_RATIO;
				// The patch is PATCH_SUBTILE_RATIO times finer, and its coordinates count
				// sub-tiles from xBL, yBL.
				for (int x1 = 0; x1 < patchSubTileSpan; x1++) {
					for (int y1 = 0; y1 < patchSubTileSpan; y1++) {
						patchIdxGrid.addTriangle(x1, y1, x1 + 1, y1 + 0, x1 + 1, y1 + 1);
						patchIdxGrid.addTriangle(x1, y1, x1 + 1, y1 + 1, x1 + 0, y1 + 1);
					}
				}
				idxGridsInit = true;
			}
			// main grid
			for (int i = 0; i < idxGrid.triangleCount; i++) {
				// Triangles and full positions are copied from the index grids whenever a new
				// fovGeo lacks connectivity, even if the grids were built for an earlier one.
				t = idxGrid.triangles[i];
				fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
			}
			for (int i = 0; i < idxGrid.verticeCount; i++) {
				v = idxGrid.vertices[i];
				// TILE_SIZE is converted with World.itof, so vertex x and y are tile index times
				// one tile size.
				x = World.itof(World.TILE_SIZE) * v.x;
				y = World.itof(World.TILE_SIZE) * v.y;
				z = terGrid.getGridHeight(v.x, v.y);
				fovGeo.terrain.setPosition(i, x, y, z);
			}
			// A new array is all false, so no triangle starts out hidden.
			fovGeo.triHidden = new boolean[idxGrid.triangleCount]; // used to detect hidden (hole) triangles
			fovGeo.terrain.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);
			// patch grid
			for (int i = 0; i < patchIdxGrid.triangleCount; i++) {
				t = patchIdxGrid.triangles[i];
				fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
			}
			// patch terrain verts
			patchOrgX = World.itof(World.TILE_SIZE * xBL);
			patchOrgY = World.itof(World.TILE_SIZE * yBL);
			// The division is integer before the conversion, so any remainder of TILE_SIZE over
			// the ratio is dropped.
			subTileSize = World.itof(World.TILE_SIZE / FOVGeometry.PATCH_SUBTILE_RATIO);
			for (int i = 0; i < patchIdxGrid.verticeCount; i++) {
				v = patchIdxGrid.vertices[i];
				// Sub-tile coordinates become positions. With a ratio of 4, v.x = 6 lies 1.5 tiles
				// past the patch origin.
				x = patchOrgX + 1 * v.x * subTileSize;
				y = patchOrgY + 1 * v.y * subTileSize;
				// Height is sampled at a fractional tile coordinate through getHeight, instead of
				// getGridHeight at corners, then lifted by PATCH_LIFT.
				z = FOVGeometry.PATCH_LIFT
						+ terGrid.getHeight(x / World.itof(World.TILE_SIZE), y / World.itof(World.TILE_SIZE));
				fovGeo.terrainPatch.setPosition(i, x, y, z);
			}
			fovGeo.patchTriHidden = new boolean[patchIdxGrid.triangleCount]; // used to detect hidden (hole) triangles
			fovGeo.terrainPatch.setLimit(patchIdxGrid.verticeCount, patchIdxGrid.triangleCount);
			fovGeo.connectivityInit = true;
		}
		// process at most maxTicks vertices per call
		int maxTicks = 400;
		// Only z and UV change here, because xy and connectivity stay fixed for a given fovGeo.
		if (step == STEP__MAIN_VERTS) {
			int ticks = 0;
			// Bounded by maxTicks, so a large grid takes several run calls and mainVert carries
			// the position between calls.
			while (mainVert < idxGrid.verticeCount && ticks < maxTicks) {
				v = idxGrid.vertices[mainVert];
				// texture
				// add x y
				vGux = (orgGux % texRatio) + v.x;
				vGuy = (orgGuy % texRatio) + v.y;
				// Adding the origin modulo 8 keeps the texture locked to world tiles as the origin
				// moves. For orgGux = 21 and v.x = 3, vGux is 5 + 3 = 8 and texU is 1.0. Java's %
				// keeps the sign, so a negative origin gives a negative offset.
				texU = vGux / texRatio;
				texV = vGuy / texRatio;
				// vertex position
				z = terGrid.getGridHeight(v.x, v.y);
				fovGeo.terrain.setTextureUV(mainVert, texU, texV);
				fovGeo.terrain.setPositionZ(mainVert, z);
				ticks++;
				mainVert++;
			}
			// The stage advances only after the last vertex, so a partial chunk leaves step
			// unchanged.
			if (mainVert == idxGrid.verticeCount)
				step = STEP__PATCH_VERTS;
		} else if (step == STEP__PATCH_VERTS) {
			int ticks = 0;
			// virtual position for patch terrain verts
			patchOrgX = World.itof(World.TILE_SIZE * xBL);
			patchOrgY = World.itof(World.TILE_SIZE * yBL);
			subTileSize = World.itof(World.TILE_SIZE / FOVGeometry.PATCH_SUBTILE_RATIO);
			while (patchVert < patchIdxGrid.verticeCount && ticks < maxTicks) {
				v = patchIdxGrid.vertices[patchVert];
				x = patchOrgX + 1 * v.x * subTileSize;
				y = patchOrgY + 1 * v.y * subTileSize;
				z = FOVGeometry.PATCH_LIFT
						+ terGrid.getHeight(x / World.itof(World.TILE_SIZE), y / World.itof(World.TILE_SIZE));
				// Sub-tiles become fractional tile units, so patch UVs continue the main grid's
				// texture without a seam in scale.
				vGux = (orgGux % texRatio) + xBL + (float) v.x / FOVGeometry.PATCH_SUBTILE_RATIO;
				vGuy = (orgGuy % texRatio) + yBL + (float) v.y / FOVGeometry.PATCH_SUBTILE_RATIO;
				texU = vGux / texRatio;
				texV = vGuy / texRatio;
				// texture
				fovGeo.terrainPatch.setTextureUV(patchVert, texU, texV);
				// vertex position
				fovGeo.terrainPatch.setPositionZ(patchVert, z);
				ticks++;
				patchVert++;
			}
			if (patchVert == patchIdxGrid.verticeCount)
				step = STEP__HOLES;
		} else if (step == STEP__HOLES) {
			// main grid
			for (int i = 0; i < idxGrid.triangleCount; i++) {
				// Triangles hidden last pass are restored first, because the hole layout may have
				// changed with the new origin.
				t = idxGrid.triangles[i];
				if (fovGeo.triHidden[i]) {
					fovGeo.triHidden[i] = false;
					fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
				}
				// get triangle gu position at approximately
				// triangle center
				int p1x = idxGrid.vertices[t.p1].x;
				int p1y = idxGrid.vertices[t.p1].y;
				int p2x = idxGrid.vertices[t.p2].x;
				int p2y = idxGrid.vertices[t.p2].y;
				int p3x = idxGrid.vertices[t.p3].x;
				int p3y = idxGrid.vertices[t.p3].y;
				// Integer averaging maps both triangles of cell (x, y) to that cell. Corners x,
				// x+1, x+1 sum to 3x+2, and 3x+2 divided by 3 is x; the y sums 3y+1 and 3y+2 also
				// give y.
				int gx = (p1x + p2x + p3x) / 3;
				int gy = (p1y + p2y + p3y) / 3;
				int feature = feaGrid.fmap[feaGrid.gridWidth * gy + gx];
				if (world.getFeatureType(feature) == World.HOLE) {
					// A hole is hidden by collapsing the triangle to a single repeated vertex,
					// which keeps indices and counts unchanged.
					fovGeo.terrain.setTriangle(i, t.p1, t.p1, t.p1);
					fovGeo.triHidden[i] = true;
				}
			}
			// patch grid
			for (int i = 0; i < patchIdxGrid.triangleCount; i++) {
				t = patchIdxGrid.triangles[i];
				if (fovGeo.patchTriHidden[i]) {
					fovGeo.patchTriHidden[i] = false;
					fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
				}
				// get triangle gu position at approximately
				// triangle center
				int p1x = (patchIdxGrid.vertices[t.p1].x) / FOVGeometry.PATCH_SUBTILE_RATIO + xBL;
				int p1y = (patchIdxGrid.vertices[t.p1].y) / FOVGeometry.PATCH_SUBTILE_RATIO + yBL;
				int p2x = (patchIdxGrid.vertices[t.p2].x) / FOVGeometry.PATCH_SUBTILE_RATIO + xBL;
				int p2y = (patchIdxGrid.vertices[t.p2].y) / FOVGeometry.PATCH_SUBTILE_RATIO + yBL;
				int p3x = (patchIdxGrid.vertices[t.p3].x) / FOVGeometry.PATCH_SUBTILE_RATIO + xBL;
				int p3y = (patchIdxGrid.vertices[t.p3].y) / FOVGeometry.PATCH_SUBTILE_RATIO + yBL;
				int gx = (p1x + p2x + p3x) / 3;
				int gy = (p1y + p2y + p3y) / 3;
				int feature = feaGrid.fmap[feaGrid.gridWidth * gy + gx];
				if (world.getFeatureType(feature) == World.HOLE) {
					fovGeo.terrainPatch.setTriangle(i, t.p1, t.p1, t.p1);
					fovGeo.patchTriHidden[i] = true;
				}
			}
			// The whole hole pass runs in one call and is not split by maxTicks.
			step = STEP__CREATE_WATER;
		}
	}

	/**
	 * Does the main and patch terrain work of createTerrain_new in a single call, rebuilding the
	 * index grid each time. When it returns, idxGrid holds the patch triangles instead of the main
	 * ones.
	 */
	void createTerrain() {
		int texRatio = 8;
		// the index grid is rebuilt on every call
		idxGrid.reset();
		// get the patch pos location
		int patchSpan = FOVGeometry.PATCH_TILE_SPAN;
		int patchHalfSpan = patchSpan / 2;
		int patchCenterX = World.FOV_TILE_SPAN / 2;
		int patchCenterY = World.FOV_TILE_SPAN / 2;
		int xBL = patchCenterX - patchHalfSpan;
		int yBL = patchCenterY - patchHalfSpan;
		int xTR = patchCenterX + patchHalfSpan;
		int yTR = patchCenterY + patchHalfSpan;

		// Same cell selection as the main grid in createTerrain_new: cells inside the patch square
		// are skipped.
		for (int x = 0; x < World.FOV_TILE_SPAN; x++) {
			for (int y = 0; y < World.FOV_TILE_SPAN; y++) {
				if (x < xBL || x > xTR || y < yBL || y > yTR) {
					idxGrid.addTriangle(x, y, x + 1, y + 0, x + 1, y + 1);
					idxGrid.addTriangle(x, y, x + 1, y + 1, x + 0, y + 1);
				}
			}
		}
		IndexGrid.GridVertex v;
		IndexGrid.GridTriangle t;
		float x; // xy coordinates
		float y;
		float z; // height, z
		float texU; // tex coordinates, u v
		float texV;
		float vGux, vGuy; // virtual gu x y coord for vert
		// virtual position for patch terrain verts
		float patchOrgX, patchOrgY;
		float subTileSize;
		// setup triangle list
		fovGeo.terrain.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);
		// set vertex positions
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];
			// vertex position
			x = World.itof(World.TILE_SIZE) * v.x;
			y = World.itof(World.TILE_SIZE) * v.y;
			z = terGrid.getGridHeight(v.x, v.y);
			// set full positions only until the connectivity is initialized
			if (!fovGeo.connectivityInit) {
				// Before connectivity exists the full position is written; after that only z
				// changes.
				fovGeo.terrain.setPosition(i, x, y, z);
			} else
				fovGeo.terrain.setPositionZ(i, z);
		}
		KillSwitch.check();

		if (!fovGeo.connectivityInit) {
			for (int i = 0; i < idxGrid.triangleCount; i++) {
				t = idxGrid.triangles[i];
				fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
			}
			fovGeo.triHidden = new boolean[idxGrid.triangleCount]; // used to detect hidden (hole) triangles
		}

		// hide triangles that are holes
		KillSwitch.check();
		// Same hole test as the HOLES stage: restore previously hidden triangles, then collapse
		// those whose center tile is a HOLE.
		for (int i = 0; i < idxGrid.triangleCount; i++) {
			t = idxGrid.triangles[i];
			if (fovGeo.triHidden[i]) {
				fovGeo.triHidden[i] = false;
				fovGeo.terrain.setTriangle(i, t.p1, t.p2, t.p3);
			}
			// get triangle gu position at approximately
			// triangle center
			int p1x = idxGrid.vertices[t.p1].x;
			int p1y = idxGrid.vertices[t.p1].y;
			int p2x = idxGrid.vertices[t.p2].x;
			int p2y = idxGrid.vertices[t.p2].y;
			int p3x = idxGrid.vertices[t.p3].x;
			int p3y = idxGrid.vertices[t.p3].y;
			int gx = (p1x + p2x + p3x) / 3;
			int gy = (p1y + p2y + p3y) / 3;
			int feature = feaGrid.fmap[feaGrid.gridWidth * gy + gx];
			if (world.getFeatureType(feature) == World.HOLE) {
				fovGeo.terrain.setTriangle(i, t.p1, t.p1, t.p1);
				fovGeo.triHidden[i] = true;
			}
			KillSwitch.check();
		}
		KillSwitch.check();
		// set vertex tex coordinates
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];
			// vertex texture coordinate u v
			// add x y
			vGux = (orgGux % texRatio) + v.x;
			vGuy = (orgGuy % texRatio) + v.y;
			texU = vGux / texRatio;
			texV = vGuy / texRatio;
			fovGeo.terrain.setTextureUV(i, texU, texV);

			KillSwitch.check();
		}
		KillSwitch.check();
		// The same IndexGrid is now reused for the patch, so the main-grid indices are no longer
		// available from it.
		idxGrid.reset();
		int patchSubTileSpan = FOVGeometry.PATCH_TILE_SPAN * FOVGeometry.PATCH_SUBTILE_RATIO;
		for (int x1 = 0; x1 < patchSubTileSpan; x1++) {
			for (int y1 = 0; y1 < patchSubTileSpan; y1++) {
				idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 0, x1 + 1, y1 + 1);
				idxGrid.addTriangle(x1, y1, x1 + 1, y1 + 1, x1 + 0, y1 + 1);
			}
		}
		KillSwitch.check();
		// setup triangle list

		fovGeo.terrainPatch.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);
		patchOrgX = World.itof(World.TILE_SIZE * xBL);
		patchOrgY = World.itof(World.TILE_SIZE * yBL);
		subTileSize = World.itof(World.TILE_SIZE / FOVGeometry.PATCH_SUBTILE_RATIO);
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];

			// vertex position
			x = patchOrgX + 1 * v.x * subTileSize;
			y = patchOrgY + 1 * v.y * subTileSize;
			z = FOVGeometry.PATCH_LIFT
					+ terGrid.getHeight(x / World.itof(World.TILE_SIZE), y / World.itof(World.TILE_SIZE));
			// The connectivityInit flag is set only at the end, so both meshes get full positions
			// and triangles during the first call.
			if (!fovGeo.connectivityInit) {
				fovGeo.terrainPatch.setPosition(i, x, y, z);
			} else
				fovGeo.terrainPatch.setPositionZ(i, z);
		}
		if (!fovGeo.connectivityInit) {
			for (int i = 0; i < idxGrid.triangleCount; i++) {
				t = idxGrid.triangles[i];
				fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
			}
			fovGeo.patchTriHidden = new boolean[idxGrid.triangleCount]; // used to detect hidden (hole) triangles
		}
		// hide triangles that are holes
		KillSwitch.check();
		for (int i = 0; i < idxGrid.triangleCount; i++) {
			t = idxGrid.triangles[i];
			if (fovGeo.patchTriHidden[i]) {
				fovGeo.patchTriHidden[i] = false;
				fovGeo.terrainPatch.setTriangle(i, t.p1, t.p2, t.p3);
			}
			// get triangle gu position at approximately
			// triangle center
			int p1x = (idxGrid.vertices[t.p1].x) / FOVGeometry.PATCH_SUBTILE_RATIO + xBL;
			int p1y = (idxGrid.vertices[t.p1].y) / FOVGeometry.PATCH_SUBTILE_RATIO + yBL;
			int p2x = (idxGrid.vertices[t.p2].x) / FOVGeometry.PATCH_SUBTILE_RATIO + xBL;
			int p2y = (idxGrid.vertices[t.p2].y) / FOVGeometry.PATCH_SUBTILE_RATIO + yBL;
			int p3x = (idxGrid.vertices[t.p3].x) / FOVGeometry.PATCH_SUBTILE_RATIO + xBL;
			int p3y = (idxGrid.vertices[t.p3].y) / FOVGeometry.PATCH_SUBTILE_RATIO + yBL;
			int gx = (p1x + p2x + p3x) / 3;
			int gy = (p1y + p2y + p3y) / 3;
			int feature = feaGrid.fmap[feaGrid.gridWidth * gy + gx];
			if (world.getFeatureType(feature) == World.HOLE) {
				fovGeo.terrainPatch.setTriangle(i, t.p1, t.p1, t.p1);
				fovGeo.patchTriHidden[i] = true;

			}
		}
		KillSwitch.check();
		// set vertex tex coordinates
		for (int i = 0; i < idxGrid.verticeCount; i++) {
			v = idxGrid.vertices[i];

			// vertex texture coordinate u v
			// add x y

			vGux = (orgGux % texRatio) + xBL + (float) v.x / FOVGeometry.PATCH_SUBTILE_RATIO;
			// Patch UVs use fractional tile units, so the texture scale matches the main grid.
			vGuy = (orgGuy % texRatio) + yBL + (float) v.y / FOVGeometry.PATCH_SUBTILE_RATIO;
			texU = vGux / texRatio;
			texV = vGuy / texRatio;
			fovGeo.terrainPatch.setTextureUV(i, texU, texV);
		}
		// Set last so that the next call updates only heights, UVs and holes.
		fovGeo.connectivityInit = true;
	}
}
