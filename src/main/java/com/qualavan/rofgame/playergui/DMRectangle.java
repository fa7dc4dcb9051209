/*
 * A single textured quad: four corner vectors in its own local space, drawn as two triangles into
 * the slice of a shared mesh that its parent container passes to draw. Changing its size, position
 * or tile sets its redraw flags and walks up the parent chain, so every container above it will
 * reach it on the next draw. After draw has written the vertices, both flags are cleared.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class DMRectangle implements DMeshComponent
{
	DMeshContainer parentComp;
	boolean redrawRequired = true;
	boolean fullRedraw = true;
	
	/**
	 * Corners are local to the rectangle's origin, with p1 at (0,0). p3 equals (width,height), so
	 * it also serves as the stored size that getWidth and getHeight return.
	 */
	Vector2D p1 = new Vector2D();
	Vector2D p2 = new Vector2D();
	Vector2D p3 = new Vector2D();
	Vector2D p4 = new Vector2D();
	
	TexTile t = new TexTile();
	boolean solid;
	
	/**
	 * Position relative to the parent; the container adds it to the parent origin before calling
	 * draw, so the corners stay local.
	 */
	private float _x,_y;
	
	public DMRectangle()
	{
	}
	
	/**
	 * Both flags start true, so the first draw writes positions and triangles even when setBounds
	 * or setXY find nothing changed, as with a zero size at (0,0).
	 */
	public DMRectangle(float x, float y, float width, float height, int tiles, int tileX, int tileY, boolean solid)
	{
		this.t.tiles = tiles;
		this.t.tileX = tileX;
		this.t.tileY = tileY;
		this.solid = solid;
		setBounds(width,height);
		setXY(x,y);
	}
	
	public DMRectangle(float x, float y, float width, float height, TexTile c)
	{
		// Passing a TexTile without a flag makes the rectangle solid, so it samples a single point
		// of the tile.
		this(x,y,width,height,c.tiles, c.tileX, c.tileY, true);
		
	}
	
	public DMRectangle(float x, float y, float width, float height, TexTile c, boolean solid)
	{
		this(x,y,width,height,c.tiles, c.tileX, c.tileY, solid);
		
	}
	
	public void setBounds(float width, float height)
	{
		// The new size is compared with p3. An unchanged size leaves the corners alone and sets no
		// redraw flags.
		if(p3.x != width || p3.y != height)
		{
			p1.setTo(0,0);
			p2.setTo(width,0);
			p3.setTo(width,height);
			p4.setTo(0,height);
			redraw();
		}
	}
	
	public void setTile(TexTile tile)
	{
		// The three fields are copied rather than the object kept, so later edits to the passed
		// TexTile do not reach this rectangle.
		if(t.tiles == tile.tiles && t.tileX == tile.tileX && t.tileY == tile.tileY)
		{
			return;
		}
		t.tiles = tile.tiles;
		t.tileX = tile.tileX;
		t.tileY = tile.tileY;
		texOnlyRedraw();
	}
	
	public void setTile(int tiles,int tileX, int tileY)
	{
		if(t.tiles == tiles && t.tileX == tileX && t.tileY == tileY)
		{
			return;
		}
		t.tiles = tiles;
		t.tileX = tileX;
		t.tileY = tileY;
		texOnlyRedraw();
	}
	
	@Override
	public void draw(DMesh m)
	{
		if(fullRedraw)
		{
			m.setPosition(0, p1.x, p1.y);
			m.setPosition(1, p2.x, p2.y);
			m.setPosition(2, p3.x, p3.y);
			m.setPosition(3, p4.x, p4.y);
		}
		// A solid rectangle points all four vertices at the tile's center, which gives one flat
		// color. Otherwise the corners map to the tile's full 0..1 range.
		if(solid)
		{
			m.setTextureColor(0,t.tiles,t.tileX,t.tileY);
			m.setTextureColor(1,t.tiles,t.tileX,t.tileY);
			m.setTextureColor(2,t.tiles,t.tileX,t.tileY);
			m.setTextureColor(3,t.tiles,t.tileX,t.tileY);
		} else
		{
			m.setTextureUV(0,t.tiles,t.tileX,t.tileY,0,0);
			m.setTextureUV(1,t.tiles,t.tileX,t.tileY,1,0);
			m.setTextureUV(2,t.tiles,t.tileX,t.tileY,1,1);
			m.setTextureUV(3,t.tiles,t.tileX,t.tileY,0,1);
		}
		if(fullRedraw)
		{
			// The triangles (2,1,0) and (3,2,0) cover the quad using indexes relative to the
			// slice. They are written only on a full redraw.
			m.setTriangle(0,2,1,0);
			m.setTriangle(1,3,2,0);
		}
		redrawRequired=false;
		fullRedraw=false;
		
	}
	
	@Override
	public int getTCount()
	{
		// These fixed counts are what containers add up to place the slices of later siblings.
		return 2;
	}
	
	@Override
	public int getVCount()
	{
		return 4;
	}
	
	@Override
	public float getHeight()
	{
		return p3.y;
	}
	
	@Override
	public float getWidth()
	{
		return p3.x;
	}
	
	@Override
	public void redraw()
	{
		fullRedraw = true;
		redrawRequired = true;
		childRedraw();
		parentRedraw();
	}
	
	public void texOnlyRedraw()
	{
		redrawRequired = true;
		childRedraw();
		parentRedraw();
	}
	
	@Override
	public void childRedraw()
	{
		fullRedraw = true;
		redrawRequired = true;
	}
	
	@Override
	public void parentRedraw()
	{
		// The mark goes up to the root so that every container's draw loop passes down to this
		// rectangle.
		redrawRequired = true;
		if(parentComp!=null)
			parentComp.parentRedraw();
	}
	
	@Override
	public boolean isRedrawRequired()
	{
		return redrawRequired;
	}
	
	@Override
	public void setParent(DMeshContainer parentComp)
	{
		this.parentComp = parentComp;
	}
	
	/**
	 * As a leaf, it ignores child operations, has no components and never claims a touch.
	 */
	@Override
	public void addComponent(DMeshComponent c)
	{
	}
	
	@Override
	public void clearComponents()
	{
	}
	
	@Override
	public DMeshComponent getComponent(int i)
	{
		return null;
	}
	
	@Override
	public DMeshComponent handleTouchPress(float x, float y)
	{
		return null;
	}
	
	@Override
	public float getX()
	{
		return _x;
	}
	
	@Override
	public float getY()
	{
		return _y;
	}
	
	@Override
	public void setXY(float newX,float newY)
	{
		// Exact float comparison, so any difference at all in the position triggers a full redraw.
		if(newX != _x || newY != _y)
		{
			_x = newX;
			_y = newY;
			redraw();
		}
	}
	
}
