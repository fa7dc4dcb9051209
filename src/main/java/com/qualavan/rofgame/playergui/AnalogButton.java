/*
 * A move button that adds a small textured square at its center, on top of the geometry MoveButton
 * draws. setCtrHspn must run before draw, because the square's corners come from the center that
 * the parent call sets. getVCount and getTCount report four extra vertices and two extra
 * triangles, so the mesh has room for them.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class AnalogButton extends MoveButton {

	Vector2D p1 = new Vector2D();
	Vector2D p2 = new Vector2D();
	Vector2D p3 = new Vector2D();
	Vector2D p4 = new Vector2D();

	public AnalogButton() {
		
	}

	public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) {
		super.setCtrHspn(cxInit, cyInit, xhspn, yhspn, yhspn*0.5f);
		// The square's half-size is 30% of yhspn, so yhspn 50 puts the corners 15 units from the
		// center on each axis.
		float thz = yhspn*0.3f;			
		p1.setTo(-thz, -thz);
		p2.setTo(thz, -thz);
		p3.setTo(thz, thz);
		p4.setTo(-thz, thz);
		p1.add(cx, cy);
		p2.add(cx, cy);
		p3.add(cx, cy);
		p4.add(cx, cy);			
	}
	
	public int getVCount() {
		return super.getVCount() + 4;
	}
	
	public int getTCount() {
		return super.getTCount() + 2;
	}	
	
	public void draw(DMesh m) {
		super.draw(m);
		int vidx = super.getVCount();
		int tidx = super.getTCount();
		m.setPosition(vidx+0, p1.x, p1.y);
		m.setPosition(vidx+1, p2.x, p2.y);
		m.setPosition(vidx+2, p3.x, p3.y);
		m.setPosition(vidx+3, p4.x, p4.y);			
		m.setTextureUV(vidx+0, 8, 7, 5, 0,0);
		m.setTextureUV(vidx+1, 8, 7, 5, 1,0);
		m.setTextureUV(vidx+2, 8, 7, 5, 1,1);
		m.setTextureUV(vidx+3, 8, 7, 5, 0,1);
		m.setTriangle(tidx+0, vidx+2, vidx+1, vidx);
		m.setTriangle(tidx+1, vidx+3, vidx+2, vidx);			
	}
	
}
