package com.qualavan.math3d;

/**
 * Axis aligned bounding box: the minimum corner and the span along each axis.
 */
public class AABB
{
	public float x;
	public float y;
	public float z;
	public float xSpan;
	public float ySpan;
	public float zSpan;
	
	public String toString()
	{
		// A box at (1,2,3) with spans 4,5,6 prints as (1.0,2.0,3.0) span (4.0,5.0,6.0).
		return "("+x+","+y+","+z+") span ("+xSpan+","+ySpan+","+zSpan+")";
	}
}
