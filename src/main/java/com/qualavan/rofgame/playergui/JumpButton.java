/*
 * MoveButton that also draws a square icon centred on the button. setCtrHspn computes the four
 * corners, getVCount and getTCount reserve 4 vertices and 2 triangles after the parent's, and draw
 * writes into those slots.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class JumpButton extends MoveButton
{
	Vector2D bottomLeft = new Vector2D();
	Vector2D bottomRight = new Vector2D();
	Vector2D topRight = new Vector2D();
	Vector2D topLeft = new Vector2D();

	public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn)
	{
		super.setCtrHspn(cxInit, cyInit, xhspn, yhspn, yhspn*.15f);
		// The half-side of the square is 60% of the vertical half-span; for yhspn 50 the corners
		// lie 30 units from the centre, giving a 60-unit square.
		float thz = yhspn * .6f;
		bottomLeft.setTo(-thz, -thz);
		bottomRight.setTo(thz, -thz);
		topRight.setTo(thz, thz);
		topLeft.setTo(-thz, thz);
		bottomLeft.add(cx, cy);
		bottomRight.add(cx, cy);
		topRight.add(cx, cy);
		topLeft.add(cx, cy);
	}

	public int getVCount()
	{
		return super.getVCount() + 4;
	}

	public int getTCount()
	{
		return super.getTCount() + 2;
	}

	public void draw(DMesh m)
	{
		super.draw(m);
		
		// Indices start right after the parent's, so the mesh must have been sized from this
		// class's counts.
		int vidx = super.getVCount();
		int tidx = super.getTCount();

		m.setPosition(vidx+0, bottomLeft.x, bottomLeft.y);
		m.setPosition(vidx+1, bottomRight.x, bottomRight.y);
		m.setPosition(vidx+2, topRight.x, topRight.y);
		m.setPosition(vidx+3, topLeft.x, topLeft.y);

		m.setTextureUV(vidx+3, 16, 9, 5, 0.0f, 0.0f);
		m.setTextureUV(vidx+0, 16, 9, 5, 1.0f, 0.0f);
		m.setTextureUV(vidx+1, 16, 9, 5, 1.0f, 1.0f);
		m.setTextureUV(vidx+2, 16, 9, 5, 0.0f, 1.0f);

		m.setTriangle(tidx+0,    vidx+2, vidx+1, vidx+0);
		m.setTriangle(tidx+1,    vidx+3, vidx+2, vidx+0);
	}
}
