/*
 * Declares loading and storing an object's state through GE3D streams.
 */
package com.qualavan.ge3d.api;

import java.io.IOException;

public interface GE3DSerializable {
	void load(GE3DInputStream is) throws IOException;
	void store(GE3DOutputStream os) throws IOException;
}
