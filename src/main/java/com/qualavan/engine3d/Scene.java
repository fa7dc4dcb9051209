/*
 * Serializable scene that is updated each frame with the environment and reports whether it is
 * active.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DSerializable;

public interface Scene extends GE3DSerializable {

	void update(long frameTime, GameEnvironment env);

	boolean isActive();

}
