package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Static meshes in the .binobj format: the mesh record of MeshUtil.store (triangle count, vertex
 * count, triangles, UVs, positions). Normals are not stored; they are calculated on loading.
 */
public class BinOBJLoader {

	/**
	 * Returns null if reading fails before the mesh is built. Errors are only printed, so callers
	 * must check for null themselves.
	 */
	public static GE3DMesh loadModel(GE3DEnvironment gs, String name) {
		GE3DMesh mesh = null;
		try {
			InputStream is = gs.getAsset(name);
			GE3DInputStreamImpl gis = new GE3DInputStreamImpl(is);
			mesh = MeshUtil.load(gs, gis);
			gis.close();
			// Runs after the stream is closed, because normals are not in the file and depend only
			// on the loaded positions.
			MeshUtil.calcNormals(mesh);
		} catch (Exception ex) {
			System.out.println("FAILED LOADING BINOBJ MODEL: " + name);
			ex.printStackTrace();
		}
		return mesh;
	}

	/**
	 * Failures are printed and not rethrown, so the caller gets no signal that the file was not
	 * written.
	 */
	public static void saveModel_toFile(GE3DMesh mesh, String fileName) {
		try {
			GE3DOutputStreamImpl os = new GE3DOutputStreamImpl(new FileOutputStream(fileName));
			MeshUtil.store(mesh, os);
			os.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
