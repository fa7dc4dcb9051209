package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

import java.util.ArrayList;

/**
 * Stores all large data structures for terrain/trees/terrain parts for the FOV.
 */
class FOVGeometry {
    /** Amount to raise above local terrain when generating patch. */
    public static float PATCH_LIFT=0.02f;
    /** Number of patch subtiles per tile. */
    public static int PATCH_SUBTILE_RATIO=1;
    /** Number of patch tiles. */
    public static int PATCH_TILE_SPAN=3;
    /** Number of subtiles in patch grid. */
    public static int PATCH_SUBTILE_SPAN=PATCH_TILE_SPAN*PATCH_SUBTILE_RATIO;
    /** Maximum number of trees on FOV. */
    public static int MAX_TREES=60;
    /** Maximum number of trees near to the player. */
    public static int MAX_TREES_NEAR=16;
    /** Number of water tiles along one side. */
    public static int WATER_TILE_SPAN=8;
    /** Water size; same as FOV. */
    public static float WATER_SIZE=World.itof(World.FOV_TILE_SPAN*World.TILE_SIZE);
    /** Size of one water tile. */
    public static float WATER_TILE_SIZE=WATER_SIZE/WATER_TILE_SPAN;
    /** Terrain mesh. */
    GE3DMesh terrain;
    /** Terrain patch mesh. */
    GE3DMesh terrainPatch;
    /** Water surface mesh. */
    GE3DMesh water;
    /** Water surface patch mesh. */
    GE3DMesh waterPatch;
    /** Storage for full size tree tops. */
    GE3DMesh treeTops;
    /** Storage for near size tree tops. */
    GE3DMesh treeNearTops;
    /** Triangle hidden overrides for generating terrain patch. */
    boolean[] patchTriHidden;
    /** Triangle hidden overrides for generating terrain. */
    boolean[] triHidden;
    /** Grass patch locations for updating patch grass. */
    float[] grassCenters;
    /** Tree top centers currently displayed. */
    float[] treeCenters;
    /** Near tree top centers currently displayed. */
    float[] treeNearCenters;
    /**
     * Number of valid entries in treeCenters and treeNearCenters; each entry takes three floats
     * (x, y, height).
     */
    int treeCount,treeNearCount;
    public boolean connectivityInit = false;
    boolean waterInit = false;
    boolean treesInit = false;
    /** 3D models active in the viewer. */
    ArrayList<ActionObject> models = new ArrayList<ActionObject>();

    public FOVGeometry(GE3DEnvironment gs, TerrainGenerator terGen) {
        System.out.println("FOVGeometry INIT");
        // A grid of N by N tiles needs (N+1)^2 vertices and 2 triangles per tile; for example 3
        // patch tiles give 16 vertices and 18 triangles.
        terrain = gs.createGE3DMesh((World.FOV_TILE_SPAN+1) *
                (World.FOV_TILE_SPAN+1),
                (World.FOV_TILE_SPAN*World.FOV_TILE_SPAN)*2,0);
        terrainPatch = gs.createGE3DMesh((PATCH_SUBTILE_SPAN+1) *
                (PATCH_SUBTILE_SPAN+1),
                PATCH_SUBTILE_SPAN*PATCH_SUBTILE_SPAN*2,0);
        water = gs.createGE3DMesh((WATER_TILE_SPAN+1) *
                (WATER_TILE_SPAN+1),WATER_TILE_SPAN*WATER_TILE_SPAN*2,
                AssetManager.getTexId(gs,"clear.png"));
        waterPatch = gs.createGE3DMesh((WATER_TILE_SPAN+1) *
                (WATER_TILE_SPAN+1),WATER_TILE_SPAN*WATER_TILE_SPAN*2,
                AssetManager.getTexId(gs,"clear.png"));
        // Tree-top meshes are sized for the maximum tree count times one tree top's limits, so the
        // counts must never go above MAX_TREES or MAX_TREES_NEAR.
        treeTops = gs.createGE3DMesh(
                MAX_TREES*terGen.treeTopMesh.mesh.getVertexLimit(),
                MAX_TREES*terGen.treeTopMesh.mesh.getTriangleLimit(),0);
        treeNearTops = gs.createGE3DMesh(
                MAX_TREES_NEAR*terGen.treeTopMesh.mesh.getVertexLimit(),
                MAX_TREES_NEAR*terGen.treeTopMesh.mesh.getTriangleLimit(),0);
        treeCenters = new float[3*MAX_TREES];
        treeNearCenters = new float[3*MAX_TREES_NEAR];
    }
    
    public void spinTreeTops(float viewerX, float viewerY, int startTree,
            int endTree) {
        spinTriangles(treeCenters, treeTops, treeCount,
                TreeTopMesh.TREE_TOP_WIDTH,
                TreeTopMesh.TREE_TOP_HEIGHT, 
                TreeTopMesh.TREE_TOP_BASE,
                viewerX, viewerY, startTree, endTree);
    }
    
    public void spinTreeTopsNear(float viewerX, float viewerY,
            int startTree, int endTree) {
        spinTriangles(treeNearCenters, treeNearTops, treeNearCount,
                TreeTopMesh.TREE_TOP_WIDTH,
                TreeTopMesh.TREE_TOP_HEIGHT, 
                TreeTopMesh.TREE_TOP_BASE,
                viewerX, viewerY, startTree, endTree);
    }
    
    /**
     * Updates the mesh for the triangle centers specified to point to the
     * viewer position.
     */
    public void spinTriangles(float[] triCenters, GE3DMesh tris,
            int triCount, float triWidth, float triHeight, float triBase,
            float viewerX, float viewerY, int startTri, int endTri) {
        // Tree indices are walked in reverse: startTree counts from the last tree. With 10 trees,
        // start 0 and end 4, entries 9 down to 5 are updated.
        int startTriIdx=triCount-startTri-1;
        int endTriIdx=triCount-endTri-1;
        // Clamps to the valid index range, so negative or too-large bounds are cut off instead of
        // overflowing the arrays.
        if(startTriIdx>triCount-1) {
            startTriIdx=triCount-1;
        }
        if(endTriIdx<0) {
            endTriIdx=0;
        }
        for(int i=startTriIdx;i>=endTriIdx;i--) {
            float vbx = triCenters[i*3+0];
            float vby = triCenters[i*3+1];
            float vbh = triCenters[i*3+2];
            // calculate the axis to center the tree on

            // difference of viewer to base in x and y direction
            float xdif = viewerX - vbx;
            float ydif = viewerY - vby;
            // length of xdif,ydif vector
            float len = (float)Math.sqrt(xdif*xdif+ydif*ydif);
            // When the viewer stands exactly on a center, len is 0 and the division gives NaN.
            float sinVal = xdif/len;
            float cosVal = ydif/len;
            
            // (sin1, cos1) and (sin2, cos2) are the unit direction to the viewer rotated 90
            // degrees each way, so the base edge always faces the viewer.
            float sin1 = -cosVal,cos1=sinVal;
            float sin2 = cosVal,cos2=-sinVal;
            
            float centerX = vbx;
            float centerY = vby;
            
            float v1x = centerX + sin1*triWidth;
            float v1y = centerY + cos1*triWidth;
            float v2x = centerX + sin2*triWidth;
            float v2y = centerY + cos2*triWidth;
            
            // Each triangle uses three consecutive vertices, i*3 to i*3+2, which must match the
            // mesh layout built for the tree tops.
            tris.setPosition(i*3+0, v1x, v1y, vbh + triBase);
            tris.setPosition(i*3+1, v2x, v2y, vbh + triBase);
            tris.setPosition(i*3+2, vbx, vby, vbh + triBase + triHeight);
        }
    }
}
