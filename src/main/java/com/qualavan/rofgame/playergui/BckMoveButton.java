/*
 * A move button that overlays a large textured square, centered on the button, on MoveButton's own
 * geometry. Its corners depend on the center set by the parent's setCtrHspn, so that method must
 * run before draw.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class BckMoveButton extends MoveButton {

	Vector2D p1 = new Vector2D();
	Vector2D p2 = new Vector2D();
	Vector2D p3 = new Vector2D();
	Vector2D p4 = new Vector2D();

	public BckMoveButton() {
		
	}

	public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) {
		super.setCtrHspn(cxInit, cyInit, xhspn, yhspn);
		// The half-size is 90% of yhspn, so yhspn 20 gives a square 36 units wide.
		float thz = yhspn*0.9f;			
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
		// The parent's vertices and triangles fill the first mesh slots, so the square is written
		// starting at the parent's counts. getVCount and getTCount add the same 4 and 2, which
		// keeps the mesh sized for it.
		int vidx = super.getVCount();
		int tidx = super.getTCount();
		m.setPosition(vidx+0, p1.x, p1.y);
		m.setPosition(vidx+1, p2.x, p2.y);
		m.setPosition(vidx+2, p3.x, p3.y);
		m.setPosition(vidx+3, p4.x, p4.y);			
		m.setTextureUV(vidx+0, 3, 2, 0,0,0);
		m.setTextureUV(vidx+1, 3, 2, 0,1,0);
		m.setTextureUV(vidx+2, 3, 2, 0,1,1);
		m.setTextureUV(vidx+3, 3, 2, 0,0,1);
		m.setTriangle(tidx+0, vidx+2, vidx+1, vidx);
		m.setTriangle(tidx+1, vidx+3, vidx+2, vidx);			
	}
	
}
