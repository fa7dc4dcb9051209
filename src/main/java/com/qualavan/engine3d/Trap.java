/*
 * Contract for something that can be triggered or disarmed.
 */
package com.qualavan.engine3d;

public interface Trap {

	void activate();

	void disarm();

}
