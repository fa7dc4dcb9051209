/*
 * Declares a static mesh addressed by vertex and triangle index, with per-vertex position, normal
 * and texture UV, a texture id, adjustable vertex and triangle limits, and copying of another mesh
 * into it.
 */
package com.qualavan.ge3d.api;

public interface GE3DMesh {
	void setNormal(int vidx, float x, float y, float z);
	void setPosition(int vidx, float x, float y, float z);
	void setPositionZ(int vidx, float z);
	void setTextureUV(int vidx, float u, float v);
	void setTriangle(int tidx, short v1, short v2, short v3);
	void setTextureId(int texId);
	void setLimit(int vLimit, int tLimit);
	int getTriangleLimit();
	int getVertexLimit();
	void getNormal(int vidx, float[] norm);
	void getPosition(int vidx, float[] pos);
	void getTextureUV(int vidx, float[] tex);
	void getTriangle(int tidx, int[] tri);
	void transformCopy(GE3DMesh src, int vidx, int tidx, float[] pos,
			float[] rotation);
}
