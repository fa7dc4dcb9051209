/*
 * Groups child components into one contiguous span of a shared mesh. Each child takes vertices and
 * triangles in list order, sized by its getVCount and getTCount. draw walks the children and steps
 * past every child's slice, but calls draw only on the ones flagged for redraw. parentRedraw
 * carries flags up the tree and childRedraw carries them down. Touches are passed into each
 * child's local space, and the first child that returns a handler wins.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class DMeshContainer implements DMeshComponent
{
	float width, height;
	DMeshContainer parentComp;
	public String dbstr = "NONAME";

	boolean redrawRequired = true;
	/**
	 * A reused cursor passed to children; it is overwritten on every draw.
	 */
	DMesh dmesh = new DMesh();

	private ArrayList<DMeshComponent> compList = new ArrayList<DMeshComponent>();

	@Override
	public void addComponent(DMeshComponent c)
	{
		// Setting the parent lets the child's parentRedraw reach this container.
		c.setParent(this);
		compList.add(c);
	}

	public DMeshComponent getComponent(int i)
	{
		return compList.get(i);
	}

	@Override
	public void clearComponents()
	{
		compList.clear();
	}

	@Override
	public void draw(DMesh parentDMesh)
	{
		// Offsets advance past every child, even skipped ones, so each child keeps the same slice
		// as long as the list and its counts are unchanged. For example, two rectangles get
		// vertices 0..3 and 4..7.
		dmesh.mesh = parentDMesh.mesh;
		dmesh.tidx = parentDMesh.tidx;
		dmesh.vidx = parentDMesh.vidx;
		int dbRedrawCount = 0;
		for (int i = 0; i < compList.size(); i++)
		{
			DMeshComponent comp = compList.get(i);

			if (comp.isRedrawRequired())
			{
				// The absolute origin is the parent origin plus the child's position. This
				// container's own position was already added by its parent.
				dmesh.xorg = parentDMesh.xorg + comp.getX();
				dmesh.yorg = parentDMesh.yorg + comp.getY();
				comp.draw(dmesh);
				dbRedrawCount++;
			}
			dmesh.vidx += comp.getVCount();
			dmesh.tidx += comp.getTCount();
		}
		redrawRequired = false;
	}

	@Override
	public int getTCount()
	{
		// The counts are summed recursively through nested containers.
		int tcount = 0;
		for (int i = 0; i < compList.size(); i++)
		{
			tcount += compList.get(i).getTCount();
		}
		return tcount;
	}

	@Override
	public int getVCount()
	{
		int vcount = 0;
		for (int i = 0; i < compList.size(); i++)
		{
			vcount += compList.get(i).getVCount();
		}
		return vcount;
	}

	@Override
	public float getWidth()
	{
		return width;
	}

	@Override
	public float getHeight()
	{
		return height;
	}

	@Override
	public void redraw()
	{
		// Marks the chain up to the root and every descendant, including rectangles, which then
		// rewrite their positions.
		redrawRequired = true;
		parentRedraw();
		childRedraw();
	}

	@Override
	public void childRedraw()
	{
		redrawRequired = true;
		for (int i = 0; i < compList.size(); i++)
		{
			DMeshComponent comp = compList.get(i);
			comp.childRedraw();
		}
	}

	@Override
	public void parentRedraw()
	{
		redrawRequired = true;
		if (parentComp != null)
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

	public DMeshComponent rootHandleTouchPress(float x, float y)
	{
		// Subtracts this container's own position, because handleTouchPress expects coordinates
		// already local to it.
		return handleTouchPress(x - getX(), y - getY());
	}

	@Override
	public DMeshComponent handleTouchPress(float x, float y)
	{
		for (int i = 0; i < compList.size(); i++)
		{
			DMeshComponent comp = compList.get(i);
			// Each child gets coordinates relative to its own position. Children are tried in list
			// order.
			DMeshComponent handlingComp = comp.handleTouchPress(x - comp.getX(), y - comp.getY());
			if (handlingComp != null)
				return handlingComp;
		}
		return null;
	}

	private float _x, _y;

	public float getX()
	{
		return _x;
	}

	public float getY()
	{
		return _y;
	}

	@Override
	public void setXY(float newX, float newY)
	{
		// A move redraws the whole subtree because every descendant's absolute position shifts.
		if (newX != _x || newY != _y)
		{
			_x = newX;
			_y = newY;
			redraw();
		}
	}
}
