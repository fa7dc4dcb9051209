package com.qualavan.rofgame;

import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

/**
 * This class handles generating polygons for common objects collision detection.
 * This holds one set of polygons which may be reused if the size remains the 
 * same.
 *  
 */
public class EntityCollisionUtil {
    /** Triangle polygons for entity shape. */
    public Triangle3D[] tris;
    /** Terrain grid dummy for CollisionManager. */
    TerrainGrid tGrid = new TerrainGrid(1,1);
    /** Collision manager to run the collision detections with. */
    CollisionManager colMan = new CollisionManager(tGrid, 1.0f, 0.0f);
    /** Debug world vectors. */
    WorldVector3D dbwv1 = new WorldVector3D(),dbwv2=new WorldVector3D(),
            dbwv3=new WorldVector3D();

    /**
     * Sets the tris variable to a downward pointing pyramid shape.
     * @param size the base size of the polygon
     */
    public void setToDownwardPyramid(float size) {
        // The shape has three sides and no cap: a triangular base at height size*4 with an apex at
        // -size*10, so it points downward. For size 1 the base is at z 4 and the apex at z -10.
        tris = new Triangle3D[3];
        Vector3D p1 = new Vector3D(-size,-size,size*4);
        Vector3D p2 = new Vector3D(size,-size,size*4);
        Vector3D p3 = new Vector3D(0,size,size*4);
        Vector3D pc = new Vector3D(0,0,-size*10);
        tris[0] = new Triangle3D();
        // All faces list their vertices in the same winding order around the apex; keep it that
        // way if the faces' orientation matters to the collision test.
        tris[0].vertex[0].setTo(p2);
        tris[0].vertex[1].setTo(p1);
        tris[0].vertex[2].setTo(pc);
        tris[1] = new Triangle3D();
        tris[1].vertex[0].setTo(p3);
        tris[1].vertex[1].setTo(p2);
        tris[1].vertex[2].setTo(pc);
        tris[2] = new Triangle3D();
        tris[2].vertex[0].setTo(p1);
        tris[2].vertex[1].setTo(p3);
        tris[2].vertex[2].setTo(pc);
    }

    /**
     * Show the triangles for debugging.
     * @param pos the position to show the triangles on
     */
    public void showDebug(WorldVector3D pos) {
        // Needs tris to be set first, through setToDownwardPyramid.
        for(int i=0;i<tris.length;i++) {
            dbwv1.updateFromRelativeVector(pos.wux, pos.wuy, tris[i].vertex[0]);
            dbwv2.updateFromRelativeVector(pos.wux, pos.wuy, tris[i].vertex[1]);
            dbwv3.updateFromRelativeVector(pos.wux, pos.wuy, tris[i].vertex[2]);
            DebugUtil.putTri("JOB_BOARD_COL_T" + i, dbwv1, dbwv2, dbwv3);
        }
    }

    /**
     * Runs the collision test on the specified line segment and stores the
     * nearest intersect in the result.
     * 
     * @param pos If the polygons are relative to a position, then set this vector.
     * @param wv1 the first segment endpoint.
     * @param wv2 the second segment endpoint.
     * @param res the resulting collision data.
     */
    public void getFirstIntersect(WorldVector3D pos, WorldVector3D wv1, WorldVector3D wv2,
            CollisionResult res) {
        // The segment endpoints are made relative to pos, since the triangles are stored relative
        // to the entity position.
        wv1.setRelativeVector(pos.wux, pos.wuy, colMan.R_P0);
        wv2.setRelativeVector(pos.wux, pos.wuy, colMan.R_P1);
        colMan.calcTriIntersect(tris);
        if(colMan.intersection) {
            res.tWuxOrg = pos.wux;
            res.tWuyOrg = pos.wuy;
            res.t.setTo(colMan.T_NEAREST);
            // The hit point is turned back into world coordinates from the same pos origin; t is
            // kept as a relative vector together with its origin.
            res.q.updateFromRelativeVector(pos.wux, pos.wuy, colMan.Q_NEAREST);
            res.d = colMan.Q_DIST_NEAREST;
            res.collisionType = colMan.collisionType;
            res.collision = true;
        } else {
            res.collision = false;
        }
    }
}
