/*
 * Checks the direction of Matrix3D's rotations, the order of multiply, and the handedness of
 * Vector3D's cross product and Triangle3D's normal. assertVector compares each component within
 * 1e-5, because rotated components come out of float arithmetic.
 */
package com.qualavan.math3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Matrix3DTest
{
	static void assertVector(float x, float y, float z, Vector3D v)
	{
		assertEquals(x, v.x, 1e-5f);
		assertEquals(y, v.y, 1e-5f);
		assertEquals(z, v.z, 1e-5f);
	}
	
	@Test
	public void rotationsTurnCounterClockwiseAsGlRotatef()
	{
		Matrix3D m = new Matrix3D();
		Vector3D v = new Vector3D(1, 0, 0);
		// The same vector is turned in place three times: (1,0,0) about Z gives (0,1,0), about X
		// gives (0,0,1), and about Y gives (1,0,0) again.
		m.setToRotationZ((float)Math.toRadians(90));
		v.transform(m);
		assertVector(0, 1, 0, v);
		
		m.setToRotationX((float)Math.toRadians(90));
		v.transform(m);
		assertVector(0, 0, 1, v);
		
		m.setToRotationY((float)Math.toRadians(90));
		v.transform(m);
		assertVector(1, 0, 0, v);
	}
	
	@Test
	public void multiplyAppliesTheArgumentFirst()
	{
		Matrix3D a = new Matrix3D();
		Matrix3D b = new Matrix3D();
		a.setToRotationZ((float)Math.toRadians(90));
		b.setToScale(2, 1, 1);
		// a becomes rotation times scale. (1,0,0) is scaled to (2,0,0) first, then rotated to
		// (0,2,0); the other order would give (0,1,0).
		a.multiply(b);
		
		Vector3D v = new Vector3D(1, 0, 0);
		v.transform(a);
		assertVector(0, 2, 0, v);
	}
	
	@Test
	public void crossProductIsRightHanded()
	{
		Vector3D v = new Vector3D();
		v.setToCrossProduct(new Vector3D(1, 0, 0), new Vector3D(0, 1, 0));
		assertVector(0, 0, 1, v);
		
		// The vertices run counterclockwise seen from +Z. The edges have length 2, yet the
		// expected normal has length 1.
		Triangle3D t = new Triangle3D(new Vector3D(0, 0, 0), new Vector3D(2, 0, 0), new Vector3D(0, 2, 0));
		t.calcNormal();
		assertVector(0, 0, 1, t.normal);
	}
}
