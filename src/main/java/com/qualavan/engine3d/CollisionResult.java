/*
 * Carries one segment query's settings and outcome. activeCollisionTypes selects what to test and
 * defaults to environment and terrain, without water; the other fields hold the hit flag, type,
 * triangle, point and distance. copyResults copies the outcome but keeps this object's mask, setTo
 * copies the mask as well, and neither copies ignoreEntId.
 */
package com.qualavan.engine3d;

import com.qualavan.math3d.Triangle3D;

public class CollisionResult {
	public int activeCollisionTypes = CollisionManager.ENVIRONMENT | CollisionManager.TERRAIN;
	public boolean collision;
	public int collisionType;
	public int ignoreEntId;
	public int tWuxOrg;
	public int tWuyOrg;
	public Triangle3D t = new Triangle3D();
	public WorldVector3D q = new WorldVector3D();
	public float d;

	public void copyResults(CollisionResult cr) {
		tWuxOrg = cr.tWuxOrg;
		tWuyOrg = cr.tWuyOrg;
		t.setTo(cr.t);
		q.setTo(cr.q);
		d = cr.d;
		collision = cr.collision;
		collisionType = cr.collisionType;
	}

	public void setTo(CollisionResult cr) {
		tWuxOrg = cr.tWuxOrg;
		tWuyOrg = cr.tWuyOrg;
		t.setTo(cr.t);
		q.setTo(cr.q);
		d = cr.d;
		collision = cr.collision;
		collisionType = cr.collisionType;
		activeCollisionTypes = cr.activeCollisionTypes;
	}
}
