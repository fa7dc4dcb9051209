/*
 * Declares an animated mesh whose vertex positions are set and read per frame, while texture UVs
 * and triangle indices are single sets with no frame argument, plus a texture id and counts.
 */
package com.qualavan.ge3d.api;

public interface GE3DAnimMesh {
	void setPosition(int frame, int vidx, float x, float y, float z);
	void setPosition(int frame, float[] pos);
	void setTextureUV(float[] tex);
	void setTextureUV(int vidx, float u, float v);
	void setTriangle(short[] tri);
	void setTriangle(int tidx, short v1, short v2, short v3);
	void getPosition(int frame, int vidx, float[] pos);
	void getTextureUV(int vidx, float[] tex);
	void getTriangle(int tidx, int[] tri);
	void setTextureId(int texId);
	int getFrameCount();
	int getTriangleCount();
	int getVertexCount();

}
