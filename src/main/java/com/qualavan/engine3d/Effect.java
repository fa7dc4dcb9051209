/*
 * Effect is an ActionObject that reports whether it applies to entities, to items, or to both.
 */
package com.qualavan.engine3d;

public interface Effect extends ActionObject {

	boolean affectsEntities();

	boolean affectsItems();

}
