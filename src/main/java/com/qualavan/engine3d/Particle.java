/*
 * Particle contract: active and transparency flags, drawing against a source and camera, timed
 * updates that return a particle list, and position.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DEnvironment;

import java.util.ArrayList;

public interface Particle {
	// state
	public boolean isActive();

	public boolean isTransparent();

	public void draw(GE3DEnvironment env, WorldVector3D sourceLocation, WorldVector3D cameraLoc);

	public ArrayList<Particle> update(long timeEp, WorldVector3D cameraLoc);

	public WorldVector3D getPosition();

}
