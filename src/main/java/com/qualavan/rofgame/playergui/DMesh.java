/*
 * A window onto a shared GE3DMesh. vidx and tidx are the first vertex and first triangle of the
 * slice belonging to the component being drawn, and xorg and yorg are its absolute origin. The
 * setters take indexes and coordinates relative to that slice and add these offsets before writing
 * to the mesh.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

public class DMesh
{
	public int tidx;
	public int vidx;
	public float xorg, yorg;
	public int vcount;
	public int tcount;
	public GE3DMesh mesh;
	
	void setPosition(int relIdx, float x, float y)
	{
		mesh.setPosition(vidx + relIdx, xorg + x, yorg + y, 0);
	}
	
	void setTextureUV(int relIdx, float u, float v)
	{
		mesh.setTextureUV(vidx + relIdx, u, v);
	}
	
	void setTextureUV(int relIdx, int tiles, int tileX, int tileY, float u, float v)
	{
		// The texture is a grid of tiles by tiles. With tiles 16 and tileX 11, uorg is 0.6875, and
		// a u of 0..1 is scaled into one 1/16-wide cell.
		float uorg = (float) tileX / (float) tiles;
		float vorg = (float) tileY / (float) tiles;
		mesh.setTextureUV(vidx + relIdx, uorg + u / (float) tiles, vorg + v / (float) tiles);
	}
	
	void setTextureColor(int relIdx, int tiles, int tileX, int tileY)
	{
		float uorg = (float) tileX / (float) tiles;
		float vorg = (float) tileY / (float) tiles;
		// Samples the center of the tile, half a cell in from its corner.
		float u = 0.5f / (float) tiles;
		float v = 0.5f / (float) tiles;
		mesh.setTextureUV(vidx + relIdx, uorg + u, vorg + v);
	}
	
	void setTriangle(int relIdx, int v1, int v2, int v3)
	{
		// Absolute vertex indexes are cast to short, so any index above 32767 wraps.
		mesh.setTriangle(tidx + relIdx, (short) (vidx + v1), (short) (vidx + v2), (short) (vidx + v3));
	}
	
	public DMesh()
	{
	}
	
	public DMesh(GE3DEnvironment gs, int texId, DMeshContainer dmc)
	{
		// The mesh is sized from the container's counts at construction, so components added later
		// are not included.
		vcount = dmc.getVCount();
		tcount = dmc.getTCount();
		mesh = gs.createGE3DMesh(vcount,tcount,texId);
	}
	
}
