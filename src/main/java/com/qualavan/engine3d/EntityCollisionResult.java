package com.qualavan.engine3d;

// Holds the result information of a collision between a source object and a destination Entity
public class EntityCollisionResult {
	/**
	 * When this is false, minEnt and mindSqr are not meaningful.
	 */
	public boolean entityHit; // true if the ray collided with at least one entity
	public Entity minEnt; // the first Entity along the ray that was intersected by the ray
	public float mindSqr; // the distance squared between the source and the first entity intersected
	public boolean headShot; // true if the first Entity hit was a head shot
	/**
	 * Set by the caller before the query.
	 */
	public int ignoreEntId; // prescribe an entity ID to ignore when checking for colllisions
}
