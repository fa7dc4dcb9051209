/*
 * Anything that can be activated as a gatestone through a single call.
 */
package com.qualavan.engine3d;

public interface Gatestone {

	public void activate();

}
