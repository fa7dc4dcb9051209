/*
 * Copies one serializable object's state into another by storing src into an in-memory byte array,
 * then loading dest from those bytes, so dest.load must read exactly what src.store writes.
 */
package com.qualavan.ge3d.api;

import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class GE3DUtil {
	public static void cloneGE3D(GE3DSerializable src, GE3DSerializable dest) {
		try {
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			GE3DOutputStreamImpl os = new GE3DOutputStreamImpl(baos);
			src.store(os);
			GE3DInputStreamImpl is = new GE3DInputStreamImpl(new ByteArrayInputStream(baos.toByteArray()));
			dest.load(is);
		} catch (Exception e) {
			// failures are silently ignored
		}
	}

}
