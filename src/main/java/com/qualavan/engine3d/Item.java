/*
 * Marker type for ActionObjects that are items; it adds no members.
 */
package com.qualavan.engine3d;

public interface Item extends ActionObject {

}
