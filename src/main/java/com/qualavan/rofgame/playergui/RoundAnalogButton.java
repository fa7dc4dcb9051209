/*
 * Holds a round on-screen control: a circle sized from two half-spans and a knob a quarter of its
 * width. handleTouchPress claims touches inside the circle's bounding box. xPct and yPct turn a
 * coordinate into a signed offset from the centre.
 */
package com.qualavan.rofgame.playergui;

public class RoundAnalogButton extends DMeshContainer
{
	DMRectangle cirRect;
	CharRect knobRect;
	float cx, cy;
	
	float xhspn, yhspn;
	float touchXhspn, touchYhspn;
	float x1,x2,y1,y2;

	public RoundAnalogButton(float cxInit, float cyInit, float xhspn, float yhspn)
	{
		width = xhspn*2;
		height = yhspn*2;

		cirRect = new DMRectangle(0,0,width,height,HUDTiles.tiles[HUDTiles.CIRCLE],false);
		addComponent(cirRect);
		float knobSize = width/(float)4;
		knobRect = new CharRect(xhspn-knobSize/2, yhspn-knobSize/2, knobSize,knobSize);
		knobRect.setChar((char)195);
		
		// The container is placed so the given point is the circle's centre, while cx and cy hold
		// that centre in the container's own coordinates.
		setXY(cxInit-xhspn, cyInit-yhspn);
		cx = xhspn;
		cy = yhspn;
		
		this.xhspn = xhspn;
		this.yhspn = yhspn;
		
		touchXhspn = this.xhspn*(float)1.0;
		touchYhspn = this.yhspn*(float)1.0;
		
		// Because the touch half-spans equal the drawing half-spans and cx equals xhspn, this
		// gives x1 = 0 and x2 = width, with y1 and y2 the same vertically.
		x1 = cx - touchXhspn;
		x2 = cx + touchXhspn;
		y1 = cy - touchYhspn;
		y2 = cy + touchYhspn;
		
		cirRect.setTile(HUDTiles.tiles[HUDTiles.CIRCLE]);
	}
	
	float xPct(float x)
	{
		// The offset is scaled by half the touch half-span and clamped to 1. With xhspn 40, a
		// touch 10 right of centre gives 0.5, and one 30 left gives -1.
		float pct = Math.abs((x - cx)/(touchXhspn/(float)2));
		float dir = Math.signum(x-cx);
		if(pct > 1)
			pct = 1;
		return pct*dir;
	}
	
	float yPct(float y)
	{
		float pct = Math.abs((y - cy)/(touchYhspn/(float)2));
		float dir = Math.signum(y-cy);
		return pct*dir;
	}

	@Override
	public DMeshComponent handleTouchPress(float x, float y) 
	{
		if(x > x1 && x < x2 && y > y1 && y < y2)
		{
			return this;
		}
		return null;
	}
}
