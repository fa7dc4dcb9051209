/*
 * Stores a static mesh in direct native-order NIO buffers: x,y,z positions, x,y,z normals and u,v
 * coordinates per vertex, and three short indices per triangle. Accessors move a buffer to index
 * times stride, then read or write consecutive elements, which moves that buffer's position.
 * setLimit narrows the limits, and the loops in transformCopy and toString run up to them.
 * transformCopy writes a whole source mesh in at given vertex and triangle offsets.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DMesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GE3DMeshImpl implements GE3DMesh {

	public int texId;
	int FLOAT_SIZE = 4;
	int SHORT_SIZE = 2;
	public FloatBuffer vertexBuffer;
	public FloatBuffer textureBuffer;
	public FloatBuffer normalBuffer;
	public ShortBuffer indexBuffer;
	public int indexCount;

	/**
	 * Sizes each buffer at full capacity, with the limit equal to capacity: vertexCap 10 and
	 * triangleCap 4 give 120-byte position and normal buffers, an 80-byte UV buffer and a 24-byte
	 * index buffer.
	 */
	public GE3DMeshImpl(int vertexCap, int triangleCap) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexCap * 3 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();	
		byteBuf = ByteBuffer.allocateDirect(vertexCap * 2 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();	
		byteBuf = ByteBuffer.allocateDirect(vertexCap * 3 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		normalBuffer = byteBuf.asFloatBuffer();	
		byteBuf = ByteBuffer.allocateDirect(triangleCap * 3 * SHORT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		indexBuffer = byteBuf.asShortBuffer();	
		indexCount = triangleCap * 3;
	}

	public void setNormal(int vidx, float x, float y, float z) {
		normalBuffer.position(vidx * 3);
		normalBuffer.put(x);
		normalBuffer.put(y);
		normalBuffer.put(z);
	}

	public void setPosition(int vidx, float x, float y, float z) {
		vertexBuffer.position(vidx * 3);
		vertexBuffer.put(x);
		vertexBuffer.put(y);
		vertexBuffer.put(z);
	}
	
	/**
	 * Offset +2 selects the z component of the vertex's x,y,z triple and leaves x and y as they
	 * are.
	 */
	public void setPositionZ(int vidx, float z) {
		vertexBuffer.position(vidx * 3 + 2);
		vertexBuffer.put(z);
	}
	
	public void setTextureUV(int vidx, float u, float v) {
		textureBuffer.position(vidx * 2);
		textureBuffer.put(u);
		textureBuffer.put(v);
	}

	public void setTriangle(int tidx, short v1, short v2, short v3) {
		indexBuffer.position(tidx * 3);
		indexBuffer.put(v1);
		indexBuffer.put(v2);
		indexBuffer.put(v3);
	}
	
	public void setTextureId(int texId) {
		this.texId=texId;
	}

	/**
	 * Limits count floats or shorts, so vLimit 5 and tLimit 2 give limits 15, 10, 15 and 6; a
	 * limit above capacity throws IllegalArgumentException.
	 */
	@Override
	public void setLimit(int vLimit, int tLimit) {
		vertexBuffer.limit(vLimit*3);
		textureBuffer.limit(vLimit*2);
		normalBuffer.limit(vLimit*3);
		indexBuffer.limit(tLimit*3);
	}

	@Override
	public int getTriangleLimit() {
		// Converts the index limit back to triangles, so a limit of 6 gives 2.
		return indexBuffer.limit()/3;
	}

	@Override
	public int getVertexLimit() {
		return vertexBuffer.limit()/3;
	}

	@Override
	public void getNormal(int vidx, float[] norm) {
		normalBuffer.position(vidx * 3);
		norm[0] = normalBuffer.get();
		norm[1] = normalBuffer.get();
		norm[2] = normalBuffer.get();
	}

	@Override
	public void getPosition(int vidx, float[] pos) {
		vertexBuffer.position(vidx * 3);
		pos[0] = vertexBuffer.get();
		pos[1] = vertexBuffer.get();
		pos[2] = vertexBuffer.get();
	}

	@Override
	public void getTextureUV(int vidx, float[] tex) {
		textureBuffer.position(vidx * 2);
		tex[0] = textureBuffer.get();
		tex[1] = textureBuffer.get();
	}

	@Override
	public void getTriangle(int tidx, int[] tri) {
		indexBuffer.position(tidx * 3);
		tri[0] = indexBuffer.get();
		tri[1] = indexBuffer.get();
		tri[2] = indexBuffer.get();
	}

	@Override
	public void transformCopy(GE3DMesh src, int vidx, int tidx, float [] pos, float[] rotation) {
		// src must be a GE3DMeshImpl; any other GE3DMesh throws ClassCastException.
		GE3DMeshImpl srcImpl = (GE3DMeshImpl) src;
		// Copies every src vertex up to src's limit into this mesh, starting at vertex vidx and
		// translating each position by pos; UVs and normals below are copied unchanged.
		vertexBuffer.position(vidx*3);
		srcImpl.vertexBuffer.position(0);
		// Each pass consumes one x,y,z triple, so a src limit of 9 copies 3 vertices; writing past
		// this mesh's limit throws BufferOverflowException.
		while(srcImpl.vertexBuffer.hasRemaining()) {
			float x = pos[0] + srcImpl.vertexBuffer.get();
			float y = pos[1] + srcImpl.vertexBuffer.get();
			float z = pos[2] + srcImpl.vertexBuffer.get();
			vertexBuffer.put(x);
			vertexBuffer.put(y);
			vertexBuffer.put(z);
		}
		textureBuffer.position(vidx*2);
		srcImpl.textureBuffer.position(0);
		while(srcImpl.textureBuffer.hasRemaining()) {
			float u = srcImpl.textureBuffer.get();
			float v = srcImpl.textureBuffer.get();
			textureBuffer.put(u);
			textureBuffer.put(v);
		}
		normalBuffer.position(vidx*3);
		srcImpl.normalBuffer.position(0);
		while(srcImpl.normalBuffer.hasRemaining()) {
			float x = srcImpl.normalBuffer.get();
			float y = srcImpl.normalBuffer.get();
			float z = srcImpl.normalBuffer.get();
			normalBuffer.put(x);
			normalBuffer.put(y);
			normalBuffer.put(z);
		}
		// Shifts source indices by vidx so they point at the copied vertices: with vidx 10, src
		// triangle (0,1,2) becomes (10,11,12), and the sums are narrowed to short.
		int vIdxStart = (short) vidx;
		indexBuffer.position(tidx*3);
		srcImpl.indexBuffer.position(0);
		while(srcImpl.indexBuffer.hasRemaining()) {
			short v1 = (short) (srcImpl.indexBuffer.get() + vIdxStart);
			short v2 = (short) (srcImpl.indexBuffer.get() + vIdxStart);
			short v3 = (short) (srcImpl.indexBuffer.get() + vIdxStart);
			indexBuffer.put(v1);
			indexBuffer.put(v2);
			indexBuffer.put(v3);
		}
	}
	
	/**
	 * Lists positions, then triangle indices, then normals, each up to its buffer's limit; UVs are
	 * not printed, and each listed buffer's position is left at its limit.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("\n");
		vertexBuffer.position(0);
		while(vertexBuffer.hasRemaining()) {
			buf.append("v (");
			buf.append(vertexBuffer.get());
			buf.append(",");
			buf.append(vertexBuffer.get());
			buf.append(",");
			buf.append(vertexBuffer.get());
			buf.append(")\n");
		}
		indexBuffer.position(0);
		while(indexBuffer.hasRemaining()) {
			buf.append("i (");
			buf.append((int) indexBuffer.get());
			buf.append(",");
			buf.append((int) indexBuffer.get());
			buf.append(",");
			buf.append((int) indexBuffer.get());
			buf.append(")\n");
		}
		normalBuffer.position(0);
		while(normalBuffer.hasRemaining()) {
			buf.append("n (");
			buf.append(normalBuffer.get());
			buf.append(",");
			buf.append(normalBuffer.get());
			buf.append(",");
			buf.append(normalBuffer.get());
			buf.append(")\n");
		}
		return buf.toString();
	}
}
