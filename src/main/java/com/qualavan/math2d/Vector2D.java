/*
 * A mutable float 2D vector whose operations change the vector in place rather than returning new
 * ones, so callers can reuse instances as scratch values.
 */
package com.qualavan.math2d;

public class Vector2D
{
	public float x;
	public float y;
	
	public Vector2D()
	{	
	}
	public Vector2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	public Vector2D(Vector2D pt)
	{
		this(pt.x, pt.y);
	}
	
	public void setTo(Vector2D v)
	{
		x = v.x;
		y = v.y;
	}
	public void setTo(float newX, float newY)
	{
		x = newX;
		y = newY;
	}
	
	public void normalize()
	{
		// For a zero vector, d is 0 and both components become NaN (0f/0f).
		float d = (float)Math.sqrt(x*x + y*y);
		x /= d;
		y /= d;
	}
	
	public void add(float xAdd, float yAdd)
	{
		x += xAdd;
		y += yAdd;
	}
	
	public void multiply(float factor)
	{
		x *= factor;
		y *= factor;
	}
	
	public float calcDistance(Vector2D v)
	{
		final float dx = x-v.x;
		final float dy = y-v.y;
		return (float)Math.sqrt(dx*dx + dy*dy);
	}
	
	/** Rotate by angle in degrees */
	public void rotate(float angle)
	{
		// Positive angles turn counterclockwise in a y-up frame, e.g. (1,0) rotated by 90 gives
		// about (0,1).
		final double f = Math.toRadians(angle);
		float xp, yp = 0.0f;
		xp = (float)(x*Math.cos(f) - y*Math.sin(f));
		yp = (float)(y*Math.cos(f) + x*Math.sin(f));
		x = xp;
		y = yp;
	}
	
	public String toString()
	{
		return "("+x+","+y+")";
	}
	
}
