/*
 * Reads and writes a compact animated-mesh format: a big-endian header with triangle, frame and
 * vertex counts and a bounding box, then triangle indices as ints, per-vertex UVs as floats, and
 * for each frame every vertex position quantized to three unsigned bytes inside the box.
 * saveAnimModel_toFile computes the box with MeshUtil and writes the sections in the same order
 * that loadAnimModel reads them, so the two must change together. Caught exceptions are printed
 * rather than rethrown.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.AABB;
import com.qualavan.rofgame.KillSwitch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Gamma3DLoader {

	public static GE3DAnimMesh loadAnimModel(GE3DEnvironment gs, String name) {
		return loadAnimModel(gs, gs.getAsset(name), name);
	}

	/**
	 * The stream overload catches its own exceptions, so this catch mainly sees a file that cannot
	 * be opened, and then it returns null.
	 */
	public static GE3DAnimMesh loadAnimModel_fromFile(GE3DEnvironment gs, String name) {
		GE3DAnimMesh mesh;
		try {
			InputStream is = new FileInputStream(name);
			mesh = loadAnimModel(gs, is, name);
		} catch (Exception ex) {
			ex.printStackTrace();
			mesh = null;
		}
		return mesh;
	}

	/**
	 * On an exception it prints the trace and returns am, which is null if the failure came before
	 * createGE3DAnimMesh and otherwise a mesh holding only the sections read so far.
	 */
	public static GE3DAnimMesh loadAnimModel(GE3DEnvironment gs, InputStream is, String name) {
		float f = 255.0f;

		int curFrame = 0;
		AABB bb = new AABB();
		int texId = 0;

		GE3DAnimMesh am = null;
		try {
			long startTime = System.currentTimeMillis();
			System.out.println("START LOADING GAMA3D MODEL: " + name);
			DataInputStream dis = new DataInputStream(is);
			int triangleCount = dis.readInt();
			int frameCount = dis.readInt();
			int vertexCount = dis.readInt();
			bb.x = dis.readFloat();
			bb.y = dis.readFloat();
			bb.z = dis.readFloat();
			bb.xSpan = dis.readFloat();
			bb.ySpan = dis.readFloat();
			bb.zSpan = dis.readFloat();
			System.out.println("bb=" + bb);

			am = gs.createGE3DAnimMesh(vertexCount, triangleCount, frameCount, texId);

			float[] vertexArray = new float[vertexCount * 3];
			float[] textureArray = new float[vertexCount * 2];
			short[] triangleArray = new short[triangleCount * 3];

			KillSwitch.check();
			int tidx = 0; // triangle index
			while (tidx < triangleCount) {
				// Indices are stored as 32-bit ints but narrowed to short for the mesh.
				triangleArray[tidx * 3 + 0] = (short) dis.readInt();
				triangleArray[tidx * 3 + 1] = (short) dis.readInt();
				triangleArray[tidx * 3 + 2] = (short) dis.readInt();
				tidx++;
			}
			am.setTriangle(triangleArray);
			KillSwitch.check();
			int vidx;
			vidx = 0;
			while (vidx < vertexCount) {
				textureArray[vidx * 2 + 0] = dis.readFloat();
				textureArray[vidx * 2 + 1] = dis.readFloat();
				vidx++;
			}
			am.setTextureUV(textureArray);

			// One frame is vertexCount * 3 bytes, x, y, z per vertex; readFully fills the whole
			// buffer or throws EOFException.
			byte[] vertexBytes = new byte[vertexCount * 3];

			System.out.println("frameCount=" + frameCount);
			System.out.println("vertexCount=" + vertexCount);

			while (curFrame < frameCount) {
				int bytesIdx;
				byte byteVal;
				int intVal;
				KillSwitch.check();
				dis.readFully(vertexBytes);
				vidx = 0;
				while (vidx < vertexCount) {
					// each coordinate is an unsigned byte scaled into the bounding box
					bytesIdx = vidx * 3 + 0;
					byteVal = vertexBytes[bytesIdx];
					// The shifts drop the byte's sign extension, giving 0..255: byte 0xFF becomes
					// 255 and maps to bb.x + bb.xSpan, while byte 0 maps to bb.x.
					intVal = (byteVal << 24) >>> 24;
					vertexArray[vidx * 3 + 0] = (bb.xSpan * intVal / f) + bb.x;

					bytesIdx = vidx * 3 + 1;
					intVal = (vertexBytes[bytesIdx] << 24) >>> 24;
					vertexArray[vidx * 3 + 1] = (bb.ySpan * intVal / f) + bb.y;

					bytesIdx = vidx * 3 + 2;
					intVal = (vertexBytes[bytesIdx] << 24) >>> 24;
					vertexArray[vidx * 3 + 2] = (bb.zSpan * intVal / f) + bb.z;

					vidx++;
				}
				// The same vertexArray is refilled for each frame before it is handed to
				// setPosition.
				am.setPosition(curFrame, vertexArray);

				curFrame++;
			}
			is.close();

			long endTime = System.currentTimeMillis();
			System.out.println("FINISHED LOADING GAMA3D MODEL: " + name);
			System.out.println("   Time: " + (endTime - startTime) / 1000.0f);

			return am;
		} catch (Exception ex) {
			ex.printStackTrace();
			KillSwitch.check();
		}
		return am;
	}

	public static void saveAnimModel_toFile(GE3DAnimMesh am, String fileName) {
		float f = 255.0f;
		// CalcBoundingBox
		AABB bb = new AABB();
		MeshUtil.calcAnimBoundingBox(am, bb);
		System.out.println("bb=" + bb);
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			DataOutputStream dos = new DataOutputStream(fos);

			dos.writeInt(am.getTriangleCount()); // triangleCount;
			dos.writeInt(am.getFrameCount()); // frameCount;
			dos.writeInt(am.getVertexCount()); // vertexCount;
			dos.writeFloat(bb.x);
			dos.writeFloat(bb.y);
			dos.writeFloat(bb.z);
			dos.writeFloat(bb.xSpan);
			dos.writeFloat(bb.ySpan);
			dos.writeFloat(bb.zSpan);

			float[] pos = new float[3];
			float[] tex = new float[2];
			int[] tri = new int[3];

			// write triangles
			int tidx = 0;
			while (tidx < am.getTriangleCount()) {
				am.getTriangle(tidx, tri);
				dos.writeInt(tri[0]);
				dos.writeInt(tri[1]);
				dos.writeInt(tri[2]);
				tidx++;
			}

			// write tex
			int vidx;

			vidx = 0;
			while (vidx < am.getVertexCount()) {
				am.getTextureUV(vidx, tex);
				dos.writeFloat(tex[0]);
				dos.writeFloat(tex[1]);
				vidx++;
			}

			int curFrame = 0;
			while (curFrame < am.getFrameCount()) {
				vidx = 0;
				while (vidx < am.getVertexCount()) {
					am.getPosition(curFrame, vidx, pos);

					// Inverse of the load mapping: a position at the box maximum gives 255, and
					// one at the midpoint gives 127.5, truncated to 127, which loads back as about
					// 0.498 of the span; writeByte keeps the low 8 bits, so 255 is stored as 0xFF.
					int xByte = (int) ((pos[0] - bb.x) * f / bb.xSpan);
					dos.writeByte(xByte);

					int yByte = (int) ((pos[1] - bb.y) * f / bb.ySpan);
					dos.writeByte(yByte);

					int zByte = (int) ((pos[2] - bb.z) * f / bb.zSpan);
					dos.writeByte(zByte);

					vidx++;
				}

				curFrame++;
			}
			fos.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
