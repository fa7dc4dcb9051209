package com.qualavan.math3d;

/**
 * A 3x3 matrix, m[row][column], applied to column vectors. Angles are in radians.
 */
public class Matrix3D
{
	public float m[][] = new float[3][3];
	
	/**
	 * Scratch space for multiply. All products are read before m is overwritten, so mat may even
	 * be this.
	 */
	float tmp[][] = new float[3][3];
	
	public Matrix3D()
	{
		setToIdentity();
	}
	
	/**
	 * Copies the values, not the array, so later changes to mat leave this unchanged.
	 */
	public void setTo(Matrix3D mat)
	{
		for(int r = 0; r < 3; r++)
			for(int c = 0; c < 3; c++)
				m[r][c] = mat.m[r][c];
	}
	
	/**
	 * The arguments are given row by row: m01 is row 0, column 1.
	 */
	void set(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22)
	{
		m[0][0] = m00; m[0][1] = m01; m[0][2] = m02;
		m[1][0] = m10; m[1][1] = m11; m[1][2] = m12;
		m[2][0] = m20; m[2][1] = m21; m[2][2] = m22;
	}
	
	public void setToIdentity()
	{
		setToScale(1, 1, 1);
	}
	
	public void setToScale(float s)
	{
		setToScale(s, s, s);
	}
	
	public void setToScale(float sx, float sy, float sz)
	{
		set(sx, 0, 0,  0, sy, 0,  0, 0, sz);
	}
	
	/** Counter-clockwise about x, as glRotatef: +y turns towards +z. */
	public void setToRotationX(float angle)
	{
		// Applied to (0,1,0) this gives (0,c,s). For example, a quarter turn sends +y to +z.
		final float c = (float)Math.cos(angle);
		final float s = (float)Math.sin(angle);
		set(1, 0, 0,  0, c, -s,  0, s, c);
	}
	
	/** Counter-clockwise about y, as glRotatef: +z turns towards +x. */
	public void setToRotationY(float angle)
	{
		final float c = (float)Math.cos(angle);
		final float s = (float)Math.sin(angle);
		set(c, 0, s,  0, 1, 0,  -s, 0, c);
	}
	
	/** Counter-clockwise about z, as glRotatef: +x turns towards +y. */
	public void setToRotationZ(float angle)
	{
		final float c = (float)Math.cos(angle);
		final float s = (float)Math.sin(angle);
		set(c, -s, 0,  s, c, 0,  0, 0, 1);
	}
	
	/** this = this * mat, so a vector transformed by the result has mat applied first. */
	public void multiply(Matrix3D mat)
	{
		// For example, with this as rotation R and mat as scale S, v.transform(this) scales v
		// first, then rotates it.
		for(int r = 0; r < 3; r++)
			for(int c = 0; c < 3; c++)
				tmp[r][c] = m[r][0]*mat.m[0][c] + m[r][1]*mat.m[1][c] + m[r][2]*mat.m[2][c];
		for(int r = 0; r < 3; r++)
			for(int c = 0; c < 3; c++)
				m[r][c] = tmp[r][c];
	}
}
