/*
 * Copies vector components between vectors and GE3D streams as consecutive floats; the 3D methods
 * delegate to StorageUtil, so asset files and saved game state share one x, y, z layout.
 */
package com.qualavan.assets;

import com.qualavan.engine3d.StorageUtil;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Vector3D;

import java.io.IOException;

/**
 * Vectors in asset files, stored as their floats in x, y(, z) order.
 */
public class AssetUtil {

	public static void loadVector2D(Vector2D v, GE3DInputStream is) throws IOException {
		v.x = is.readFloat();
		v.y = is.readFloat();
	}

	public static void storeVector2D(Vector2D v, GE3DOutputStream os) throws IOException {
		os.writeFloat(v.x);
		os.writeFloat(v.y);
	}

	/**
	 * The argument order differs from StorageUtil's: the vector comes first here, the stream first
	 * there.
	 */
	public static void loadVector3D(Vector3D v, GE3DInputStream is) throws IOException {
		StorageUtil.readVector3D(is, v);
	}

	public static void storeVector3D(Vector3D v, GE3DOutputStream os) throws IOException {
		StorageUtil.writeVector3D(os, v);
	}
}
