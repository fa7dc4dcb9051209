/*
 * Stores an animated mesh in direct native-order NIO buffers: one position buffer per frame
 * holding x,y,z floats per vertex, plus a single UV buffer and a single triangle index buffer
 * shared by all frames. Setters and getters move a buffer to index times stride, then read or
 * write consecutive elements, so each call moves that buffer's position. Counts come from the
 * constructor, and the buffers and indexCount are public so other code can read them directly.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DAnimMesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GE3DAnimMeshImpl implements GE3DAnimMesh {

	public int texId;
	int FLOAT_SIZE = 4;
	int SHORT_SIZE = 2;
	int vertexCount;
	int triangleCount;
	int frameCount;
	public FloatBuffer vertexBuffer[];
	public FloatBuffer textureBuffer;
	public ShortBuffer indexBuffer;
	public int indexCount;
	/**
	 * Sizes every buffer at full capacity: vertexCap 4, triangleCap 2 and frames 3 give three
	 * 48-byte position buffers of 12 floats, one 32-byte UV buffer and one 12-byte index buffer.
	 */
	public GE3DAnimMeshImpl(int vertexCap, int triangleCap, int frames) {
		vertexCount=vertexCap;
		triangleCount=triangleCap;
		frameCount=frames;
		vertexBuffer=new FloatBuffer[frames];
		for(int i=0;i<frames;i++) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexCap * 3 * FLOAT_SIZE);
			byteBuf.order(ByteOrder.nativeOrder());
			vertexBuffer[i] = byteBuf.asFloatBuffer();	
		}
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexCap * 2 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();	
		byteBuf = ByteBuffer.allocateDirect(triangleCap * 3 * SHORT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		indexBuffer = byteBuf.asShortBuffer();	
		// Set from capacity, not from how many triangles have been written.
		indexCount = triangleCap * 3;
	}

	public void setPosition(int frame, int vidx, float x, float y, float z) {
		vertexBuffer[frame].position(vidx * 3);
		vertexBuffer[frame].put(x);
		vertexBuffer[frame].put(y);
		vertexBuffer[frame].put(z);
	}
	
	/**
	 * Writes pos from vertex 0 onward; more than vertexCap*3 floats throws
	 * BufferOverflowException.
	 */
	public void setPosition(int frame, float[] pos) {
		vertexBuffer[frame].position(0);
		vertexBuffer[frame].put(pos);
	}

	public void setTextureUV(float[] tex) {
		textureBuffer.position(0);
		textureBuffer.put(tex);
	}
	
	public void setTextureUV(int vidx, float u, float v) {
		textureBuffer.position(vidx * 2);
		textureBuffer.put(u);
		textureBuffer.put(v);
	}

	public void setTriangle(short[] tri) {
		indexBuffer.position(0);
		indexBuffer.put(tri);
	}

	public void setTriangle(int tidx, short v1, short v2, short v3) {
		indexBuffer.position(tidx * 3);
		indexBuffer.put(v1);
		indexBuffer.put(v2);
		indexBuffer.put(v3);
	}
	
	public void getPosition(int frame, int vidx, float[] pos) {
		vertexBuffer[frame].position(vidx * 3);
		pos[0] = vertexBuffer[frame].get();
		pos[1] = vertexBuffer[frame].get();
		pos[2] = vertexBuffer[frame].get();
	}

	public void getTextureUV(int vidx, float[] tex) {
		textureBuffer.position(vidx * 2);
		tex[0] = textureBuffer.get();
		tex[1] = textureBuffer.get();
	}

	/**
	 * Each stored short is sign-extended into the int array.
	 */
	public void getTriangle(int tidx, int[] tri) {
		indexBuffer.position(tidx * 3);
		tri[0] = indexBuffer.get();
		tri[1] = indexBuffer.get();
		tri[2] = indexBuffer.get();
	}

	public void setTextureId(int texId) {
		this.texId=texId;
	}

	@Override
	public int getFrameCount() {
		return frameCount;
	}

	@Override
	public int getTriangleCount() {
		return triangleCount;
	}

	@Override
	public int getVertexCount() {
		return vertexCount;
	}
	
	public void finalize() {
		System.out.println("MESH FINALIZED ****************************************");
	}


}
