/*
 * Adds a textured square icon to the MoveButton's own geometry, appending four vertices and two
 * triangles after those the parent writes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class FishButton extends MoveButton 
{
	Vector2D p1=new Vector2D();
	Vector2D p2=new Vector2D();
	Vector2D p3=new Vector2D();
	Vector2D p4=new Vector2D();
	
	public void setCtrHspn(float cxInit,float cyInit,float xhspn,float yhspn)
	{
		super.setCtrHspn(cxInit,cyInit,xhspn,yhspn,yhspn*0.15f);
		
		// The icon's half-size is 40% of the vertical half span; for example, yhspn 50 puts the
		// corners 20 units from the center.
		float thz=yhspn*0.4f;
		p1.setTo(-thz,-thz);
		p2.setTo(thz,-thz);
		p3.setTo(thz,thz);
		p4.setTo(-thz,thz);
		
		p1.add(cx,cy);
		p2.add(cx,cy);
		p3.add(cx,cy);
		p4.add(cx,cy);
	}
	
	@Override
	public int getVCount() 
	{
		return super.getVCount()+4;
	}

	@Override
	public int getTCount() {
		return super.getTCount()+2;
	}
	
	public void draw(DMesh m)
	{
		super.draw(m);
		// The parent's counts serve as offsets so the icon lands right after the parent's
		// vertices, while getVCount and getTCount report the sums so the mesh has room for both.
		int vidx=super.getVCount();
		int tidx=super.getTCount();
		
		m.setPosition(vidx+0,p1.x,p1.y);
		m.setPosition(vidx+1,p2.x,p2.y);
		m.setPosition(vidx+2,p3.x,p3.y);
		m.setPosition(vidx+3,p4.x,p4.y);
		
		m.setTextureUV(vidx+0,8,1,6,0,0);
		m.setTextureUV(vidx+1,8,1,6,1,0);
		m.setTextureUV(vidx+2,8,1,6,1,1);
		m.setTextureUV(vidx+3,8,1,6,0,1);
		
		m.setTriangle(tidx+0,vidx+2,vidx+1,vidx+0);
		m.setTriangle(tidx+1,vidx+3,vidx+2,vidx+0);
	}
	
}
