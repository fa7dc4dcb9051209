/*
 * Builds a small leaf-like branch mesh and assembles thirty copies into one spiral cluster.
 * generateBranch makes a five-vertex diamond whose centre vertex is raised along z, then rotates
 * it about Y by a tilt given in degrees. generateBranches scales each branch, spins it about Z,
 * lifts it, and joins the list through MeshUtil. A Random seeded with 0 makes the cluster the same
 * on every call.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.Random;

public class TreeBranchGenerator
{
	public static GE3DMesh generateBranch(GE3DEnvironment gs, boolean twoSide, float tilt)
	{
		GE3DMesh mesh;
		// The first two arguments match the five positions and the four or eight triangles written
		// below; the back faces reuse the same vertices with the winding reversed.
		if (twoSide)
			mesh = gs.createGE3DMesh(5,8,0);
		else
			mesh = gs.createGE3DMesh(5,4,0);
		
		
		Vector3D pt1 = new Vector3D(0.0f, 0.0f, 0.0f);
		Vector3D pt2 = new Vector3D(2.0f, 1.0f, 0.0f);
		Vector3D pt3 = new Vector3D(3.0f, 0.0f, 0.0f);
		Vector3D pt4 = new Vector3D(2.0f, -1.0f, 0.0f);
		Vector3D ptc = new Vector3D(2.0f, 0.0f, 0.4f);
		
		mesh.setPosition(0, pt1.x, pt1.y, pt1.z);
		mesh.setPosition(1, pt2.x, pt2.y, pt2.z);
		mesh.setPosition(2, pt3.x, pt3.y, pt3.z);
		mesh.setPosition(3, pt4.x, pt4.y, pt4.z);
		mesh.setPosition(4, ptc.x, ptc.y, ptc.z);
		
		mesh.setTextureUV(0, 0.5f, 1.0f);
		mesh.setTextureUV(1, 0.0f, 0.5f);
		mesh.setTextureUV(2, 0.5f, 0.0f);
		mesh.setTextureUV(3, 1.0f, 0.5f);
		mesh.setTextureUV(4, 0.5f, 0.5f);
		
		// Each front triangle fans from one outer point through centre vertex 4 to the next outer
		// point, with point 3 wrapping back to 0.
		mesh.setTriangle(0, (short) 0, (short) 4, (short) 1);
		mesh.setTriangle(1, (short) 1, (short) 4, (short) 2);
		mesh.setTriangle(2, (short) 2, (short) 4, (short) 3);
		mesh.setTriangle(3, (short) 3, (short) 4, (short) 0);
		
		if (twoSide)
		{
			mesh.setTriangle(4, (short) 0, (short) 1, (short) 4);
			mesh.setTriangle(5, (short) 1, (short) 2, (short) 4);
			mesh.setTriangle(6, (short) 2, (short) 3, (short) 4);
			mesh.setTriangle(7, (short) 3, (short) 0, (short) 4);
		}
		
		Matrix3D mx = new Matrix3D();
		mx.setToRotationY((float) Math.toRadians(tilt));
		
		MeshUtil.transformMesh(mesh, mx, new Vector3D());
		
		return mesh;
	}
	
	public void setTex(GE3DMesh mesh, int vidx, float x, float y)
	{
		mesh.setTextureUV(vidx, x / 512.0f, (0.5f) / 512.0f);
	}
	
	public static GE3DMesh generateBranches(GE3DEnvironment gs)
	{
		ArrayList<GE3DMesh> mlist = new ArrayList<GE3DMesh>();
		
		int numBranches = 30;
		
		float curSpin = 0.0f;
		float spinInc = 100.0f;
		float curScale = 2.8f;
		// Scale falls by 2.5/30 (about 0.083) per branch and height rises by (23 - 7.5)/30 (about
		// 0.517), each plus up to ten percent more from its random term. Branch 29 therefore has a
		// scale of at most about 0.38 and a height of at least about 22.5.
		float scaleInc = -2.5f / (float)numBranches;
		float curHeight = 7.5f;
		float heightInc = (23.0f - curHeight) / (float)numBranches;
		
		Random rand = new Random(0);
		
		Matrix3D mIdent = new Matrix3D();
		mIdent.setToIdentity();
		
		Matrix3D mSpin = new Matrix3D();
		Matrix3D mScale = new Matrix3D();
		
		Vector3D vHeight = new Vector3D();
		
		for (int i=0; i<numBranches; i++)
		{
			vHeight.z = curHeight;
			
			mSpin.setToRotationZ((float) Math.toRadians(curSpin));
			mScale.setToScale(curScale);
			float tiltAngle = 40.0f + 10.0f*rand.nextFloat();
			GE3DMesh branch = generateBranch(gs, false, tiltAngle);

			// Scaling and spinning come before the call that passes vHeight, so that vector is
			// neither scaled nor spun.
			MeshUtil.transformMesh(branch, mScale, new Vector3D());
			MeshUtil.transformMesh(branch, mSpin, new Vector3D());
			MeshUtil.transformMesh(branch, mIdent, vHeight);
			
			mlist.add(branch);
			
			// Each branch takes four random draws in a fixed order: tilt, spin, scale, height.
			// Reordering them changes every branch after the first.
			curSpin += spinInc + (0.0f*spinInc*rand.nextFloat());
			curScale += scaleInc + (0.1f*scaleInc*rand.nextFloat());
			curHeight += heightInc + (0.1f*heightInc*rand.nextFloat());
		}
		
		return MeshUtil.concatMeshList(gs, mlist);
	}
}
