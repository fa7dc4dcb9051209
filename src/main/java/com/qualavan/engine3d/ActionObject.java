/*
 * Declares what the engine needs from a world object: an id and type, a position and bounding
 * sphere, a per-tick update, drawing from a viewpoint, and activation state. For collision,
 * getFirstIntersect tests the segment p0 to p1 and writes any hit into the given CollisionResult.
 * It also extends GE3DSerializable.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DSerializable;

public interface ActionObject extends GE3DSerializable {
	public int getId();
	public void setId(int id);

	public int getType();
	public WorldVector3D getPosition();
	public WorldVector3D getBoundingCenter();
	public float getBoundingRadius();

	public void update(long delta, WorldVector3D viewPos);
	public void draw(GE3DEnvironment env, WorldVector3D viewPos, WorldVector3D viewDir);
	public void deactivate();
	public boolean isActive();

	public boolean isTransparent();

	public void getFirstIntersect( WorldVector3D p0, WorldVector3D p1, CollisionResult cr);

	public boolean hasDynamicCollision();

	public void joinEnvironment(GameEnvironment ge);
}
