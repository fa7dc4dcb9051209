/*
 * Holds one circular cross-section of a tube, placed relative to a parent ring. The constructor
 * lays divs points on a circle of radius rad in the XY plane, with point i at 360/divs × i degrees
 * measured from +y. Three divisions, for example, give (0, r), (0.866r, -0.5r) and (-0.866r,
 * -0.5r).
 */
package com.qualavan.assets;

import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

class TreeRing
{
	TreeRing(TreeRing parentRing, int divs, float rad, float len, float cumLen,
			float xTilt, float yTilt, float twist)
	{
		this.parentRing = parentRing;
		this.divs = divs;
		this.rad = rad;
		this.len = len;
		this.cumLen = cumLen;
		this.xTilt = xTilt;
		this.yTilt = yTilt;
		this.twist = twist;
		
		divList = new Vector3D[divs];
		float divAngle = 360.0f / (float)divs;
		for (int i=0; i<divs; i++)
		{
			float angle = divAngle * i;
			float x = rad * (float) Math.sin(Math.toRadians(angle));
			float y = rad * (float) Math.cos(Math.toRadians(angle));
			divList[i] = new Vector3D(x, y, 0.0f);
		}

		Matrix3D mXTilt = new Matrix3D();
		mXTilt.setToRotationX((float) Math.toRadians(xTilt));
		Matrix3D mYTilt = new Matrix3D();
		mYTilt.setToRotationY((float) Math.toRadians(yTilt));
		Matrix3D mTwist = new Matrix3D();
		mTwist.setToRotationZ((float)Math.toRadians(twist));
		mTilt.setTo(mXTilt);
		mTilt.multiply(mYTilt);
		
		// A child combines its parent's accumulated mTilt with its own X and Y tilts. It moves its
		// centre len along the rotated z axis from the parent's centre and applies the same
		// rotation and offset to its points. A root ring stays flat at the origin.
		if (parentRing != null)
		{
			Matrix3D mCombinedTilt = new Matrix3D();
			mCombinedTilt.setTo(parentRing.mTilt);
			mCombinedTilt.multiply(mTilt);
			mTilt.setTo(mCombinedTilt);
			
			Vector3D translation = new Vector3D(0.0f, 0.0f, len);
			translation.transform(mCombinedTilt);
			centerLocation.add(parentRing.centerLocation);
			centerLocation.add(translation);
			
			for (int i=0; i<divs; i++)
			{
				divList[i].transform(mCombinedTilt);
				divList[i].add(centerLocation);
			}
		}
	}
	
	TreeRing(int divs, float rad)
	{
		this(null, divs, rad, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
	}
	
	Matrix3D mTilt = new Matrix3D();
	Vector3D centerLocation = new Vector3D();
	TreeRing parentRing;
	
	int divs;
	float rad;
	float len;
	float cumLen;
	float xTilt;
	float yTilt;
	float twist;
	Vector3D[] divList;
	
	boolean hasLeaf;
}
