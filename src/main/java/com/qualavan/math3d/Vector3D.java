/*
 * A mutable three-float vector whose operations change it in place, apart from the dot, length and
 * distance queries, which return values; transform applies a Matrix3D to it as a column vector.
 */
package com.qualavan.math3d;

public class Vector3D
{
	public float x;
	public float y;
	public float z;
	
	public Vector3D()
	{
	}
	public Vector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public Vector3D(Vector3D v)
	{
		// Copies the components, so later changes to v do not affect this vector.
		this(v.x, v.y, v.z);
	}
	
	public void setTo(Vector3D v)
	{
		x = v.x;
		y = v.y;
		z = v.z;
	}
	public void setTo(float newX, float newY, float newZ)
	{
		x = newX;
		y = newY;
		z = newZ;
	}
	
	public void add(Vector3D v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
	}
	public void add(float xAdd, float yAdd, float zAdd)
	{
		x += xAdd;
		y += yAdd;
		z += zAdd;
	}
	
	public void subtract(Vector3D v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}
	
	public void multiply(float factor)
	{
		x *= factor;
		y *= factor;
		z *= factor;
	}
	
	public void divide(float d)
	{
		x /= d;
		y /= d;
		z /= d;
	}
	
	public float dot(Vector3D v)
	{
		return x*v.x + y*v.y + z*v.z;
	}
	
	/**
	 * Equals length() squared without the square root; for example, (3,4,0) gives 25.
	 */
	public float lengthSqr()
	{
		return x*x + y*y + z*z;
	}
	
	public float length()
	{
		return (float)Math.sqrt(x*x + y*y + z*z);
	}
	
	public float getDistance(Vector3D v)
	{
		final float dx = x-v.x;
		final float dy = y-v.y;
		final float dz = z-v.z;
		return (float)Math.sqrt(dx*dx + dy*dy + dz*dz);
	}
	
	public void normalize()
	{
		// A zero-length vector gives d of 0, so the components become NaN.
		divide(length());
	}
	
	/** this = a x b (right-handed) */
	public void setToCrossProduct(Vector3D a, Vector3D b)
	{
		// The results are held in locals because a or b may be this vector, and writing x early
		// would corrupt the later terms.
		final float cx = a.y*b.z - a.z*b.y;
		final float cy = a.z*b.x - a.x*b.z;
		final float cz = a.x*b.y - a.y*b.x;
		x = cx;
		y = cy;
		z = cz;
	}
	
	/** this = m * this (column vector, no translation) */
	public void transform(Matrix3D m)
	{
		// Each row reads the old x, y and z, so all three results are computed before any is
		// stored.
		final float tx = m.m[0][0]*x + m.m[0][1]*y + m.m[0][2]*z;
		final float ty = m.m[1][0]*x + m.m[1][1]*y + m.m[1][2]*z;
		final float tz = m.m[2][0]*x + m.m[2][1]*y + m.m[2][2]*z;
		x = tx;
		y = ty;
		z = tz;
	}
	
	public String toString()
	{
		return "("+x+","+y+","+z+")";
	}
}
