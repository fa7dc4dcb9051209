/*
 * Declares no fields or methods.
 */
package com.qualavan.engine3d;

public class WorldBoundingSphere {
}
