/*
 * A MoveButton with an extra square icon centered on it. The icon's four vertices and two
 * triangles come after the parent's geometry within this component's slice, and they are textured
 * from cell (11,3) of a 16-by-16 tile grid.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class FireButton extends MoveButton {
	Vector2D p1 = new Vector2D();
	Vector2D p2 = new Vector2D();
	Vector2D p3 = new Vector2D();
	Vector2D p4 = new Vector2D();
	
	public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) {
		super.setCtrHspn(cxInit, cyInit, xhspn, yhspn,yhspn * 0.15f);
		// The icon's half-size is 0.6*yhspn. For yhspn 50, that gives a 60-wide square around (cx,
		// cy), which the parent call has just set.
		float thz = yhspn*0.6f;
		p1.setTo(-thz,-thz);
		p2.setTo(thz,-thz);
		p3.setTo(thz,thz);
		p4.setTo(-thz,thz);
		p1.add(cx,cy);
		p2.add(cx,cy);
		p3.add(cx,cy);
		p4.add(cx,cy);
	}
	
	public int getVCount() {
		return super.getVCount()+4;
	}
	public int getTCount() {
		return super.getTCount()+2;
	}
	
	public void draw(DMesh m) {
		super.draw(m);
		
		// The icon's indexes start right after the parent's vertices and triangles, relative to
		// the slice. This matches the extra counts that getVCount and getTCount report.
		int vidx = super.getVCount();
		int tidx = super.getTCount();
		m.setPosition(vidx + 0, p1.x, p1.y);
		m.setPosition(vidx + 1, p2.x, p2.y);
		m.setPosition(vidx + 2, p3.x, p3.y);
		m.setPosition(vidx + 3, p4.x, p4.y);
		m.setTextureUV(vidx + 0, 16, 11,3, 0, 0);
		m.setTextureUV(vidx + 1, 16, 11,3, 1, 0);
		m.setTextureUV(vidx + 2, 16, 11,3, 1, 1);
		m.setTextureUV(vidx + 3, 16, 11,3, 0, 1);
		m.setTriangle(tidx + 0, vidx + 2, vidx + 1, vidx);
		m.setTriangle(tidx + 1, vidx + 3, vidx + 2, vidx);
	}
}
