/*
 * Generates tube meshes (branching trees, a column, trunk, stalactite and cave column) from lists
 * of TreeRing cross-sections. Each list starts with a root ring at the origin, and every later
 * ring points to a parent. convertToMesh then stitches each ring to its parent. The fields rand,
 * MAX_DEPTH and DIVS are shared state, and convertToMesh reads DIVS, so DIVS must still equal the
 * division count the rings were built with.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.Random;

public class TreeGenerator
{
	Random rand = new Random();
	
	int MAX_DEPTH = 6;
	int DIVS = 3;

	/**
	 * Seeding rand makes the recursive tree identical for the same seed; the tube starts at radius
	 * 1.5 with three divisions.
	 */
	public GE3DMesh generateCoral(
			GE3DEnvironment gs, long seed)
	{
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		
		rand.setSeed(seed);
		
		MAX_DEPTH = 6;
		DIVS = 3;
		
		TreeRing root = new TreeRing(
				DIVS, 1.5f);
		ringList.add(root);
		
		this.addRing(ringList, root, 0, 0.0f);
		return convertToMesh(gs, ringList, 0.4f, 1.0f);
	}

	public GE3DMesh generateDeadTree(
			GE3DEnvironment gs, long seed)
	{
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		
		rand.setSeed(seed);
		
		MAX_DEPTH = 6;
		DIVS = 3;
		
		TreeRing root = new TreeRing(
				DIVS, 1.5f);
		ringList.add(root);
		
		this.addRing(ringList, root, 0, 0.0f);
		return convertToMesh(gs, ringList, 0.4f, 1.0f);
	}
	
	public GE3DMesh generateRoot(
			GE3DEnvironment gs, long seed)
	{
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		
		rand.setSeed(seed);
		
		MAX_DEPTH = 6;
		DIVS = 3;
		
		TreeRing root = new TreeRing(
				DIVS, 1.5f);
		ringList.add(root);
		
		this.addRing(ringList, root, 0, 0.0f);
		return convertToMesh(gs, ringList, 0.4f, 1.0f);
	}
	
	/**
	 * Two untilted rings of equal radius give a straight hexagonal prism whose V coordinate runs
	 * from 0 to height × 0.25.
	 */
	public GE3DMesh generateColumn(
			GE3DEnvironment gs, float rad, float height)
	{
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
	
		DIVS = 6;
		
		TreeRing root = new TreeRing(
				DIVS, rad);
		ringList.add(root);
		
		TreeRing ring1 = new TreeRing(
				root, DIVS, rad, height, height, 0.0f, 0.0f, 0.0f);
		ringList.add(ring1);

		return convertToMesh(gs, ringList, 0.25f, 1.0f);
	}
	
	/**
	 * Leaves DIVS unchanged, so the division count is 3 at first, or whatever the last generator
	 * call set. The tube tapers from radius 0.5 to 0.02 over a length of 24.
	 */
	public GE3DMesh generateTrunk(
			GE3DEnvironment gs)
	{
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		
		TreeRing root = new TreeRing(
				DIVS, 0.5f);
		ringList.add(root);
		
		TreeRing ring1 = new TreeRing(
				root, DIVS, 0.02f, 24.0f, 24.0f, 0.0f, 0.0f, 0.0f);
		ringList.add(ring1);

		return convertToMesh(gs, ringList, 1.0f, 2.0f);
	}
	
	/**
	 * Segment lengths 0.8, 1.4 and 2.0 give cumulative lengths 0.8, 2.2 and 4.2, while the radius
	 * shrinks 0.8, 0.5, 0.2, 0.02 to a near point.
	 */
	public GE3DMesh generateStalagtite(
			GE3DEnvironment gs)
	{
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
	
		DIVS = 5;
		
		float cumLen = 0.0f;
		
		TreeRing root = new TreeRing(
				DIVS, 0.8f);
		ringList.add(root);
		
		float len = 0.8f;
		cumLen += len;
		TreeRing ring1 = new TreeRing(
				root, DIVS, 0.5f, len, cumLen, 0.0f, 0.0f, 15.0f);
		ringList.add(ring1);
		len = 1.4f; cumLen += len;
		TreeRing ring2 = new TreeRing(
				ring1, DIVS, 0.2f, len, cumLen, 0.0f, 0.0f, 15.0f);
		ringList.add(ring2);
		len = 2.0f; cumLen += len;
		TreeRing ring3 = new TreeRing(
				ring2, DIVS, 0.02f, len, cumLen, 0.0f, 0.0f, 15.0f);
		ringList.add(ring3);

		return convertToMesh(gs, ringList, 1.0f, 2.0f);
	}
	
	public GE3DMesh generateCaveColumn(
			GE3DEnvironment gs)
	{
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();

		DIVS = 5;
		
		float cumLen = 0.0f;
		
		// Radii 1.0, 0.65, 0.40, 0.65, 1.0 at cumulative lengths 0, 1.45, 4.35, 7.25 and 8.7 form
		// a symmetric hourglass.
		float baseRad = 1.0f;
		float segRad = 0.65f;
		float centRad = 0.40f;
		float seg1Len = 1.45f;
		float seg2Len = 2.9f;
		
		TreeRing root = new TreeRing(
				DIVS, baseRad);
		ringList.add(root);
		
		float len = seg1Len;
		cumLen += len;
		TreeRing ring1 = new TreeRing(
				root, DIVS, segRad, len, cumLen, 0.0f, 0.0f, 15.0f);
		ringList.add(ring1);
		len = seg2Len; cumLen += len;
		TreeRing ring2 = new TreeRing(
				ring1, DIVS, centRad, len, cumLen, 0.0f, 0.0f, 15.0f);
		ringList.add(ring2);
		len = seg2Len; cumLen += len;
		TreeRing ring3 = new TreeRing(
				ring2, DIVS, segRad, len, cumLen, 0.0f, 0.0f, 15.0f);
		ringList.add(ring3);
		len = seg1Len; cumLen += len;
		TreeRing ring4 = new TreeRing(
				ring3, DIVS, baseRad, len, cumLen, 0.0f, 0.0f, 15.0f);
		ringList.add(ring4);
		
		return convertToMesh(gs, ringList, 0.5f, 2.0f);
	}
	
	/**
	 * Emits 2 × DIVS triangles for each ring that has a parent and none for the root. A
	 * six-division column with two rings therefore yields 12 triangles and 36 vertices.
	 */
	public GE3DMesh convertToMesh(
			GE3DEnvironment gs, ArrayList<TreeRing> ringList, float vtexScale, float htexScale)
	{
		ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();
		for (int ring=0; ring<ringList.size(); ring++)
		{
			TreeRing curRing = ringList.get(ring);
			if (curRing.parentRing != null)
			{
				TreeRing parentRing = curRing.parentRing;
				// Add the divs.
				for (int div = 0; div < DIVS; div++)
				{
					Vector3D v1, v2, v3, v4;
					int curDivIdx = div;
					int i;
					// The last division wraps to index 0 so the tube closes around its
					// circumference.
					if (div < DIVS - 1)
						i = div + 1;
					else
						i = 0;
					v1 = parentRing.divList[curDivIdx];
					v2 = curRing.divList[curDivIdx];
					v3 = parentRing.divList[i];
					v4 = curRing.divList[i];
					
					// U steps by 1/DIVS around the ring and V is the ring's cumulative length;
					// with DIVS 3, division 1 spans U from 0.333 to 0.667 before htexScale is
					// applied.
					float curDivLen = 1.0f/(float)DIVS;
					float curHtex1 = curDivLen*div;
					float curHtex2 = curDivLen*(div+1);
					float parDivLen = 1.0f/(float)DIVS;
					float parHTex1 = parDivLen*div;
					float parHTex2 = parDivLen*(div+1);
					
					// The triangles (parent div, child div, parent next) and (child div, child
					// next, parent next) together cover the quad between the two rings.
					Triangle3D t1 = new Triangle3D(v1, v2, v3);
					t1.calcNormal();
					t1.texture[0].x = parHTex1 * htexScale;
					t1.texture[0].y = parentRing.cumLen * vtexScale;
					t1.texture[1].x = curHtex1  * htexScale;
					t1.texture[1].y = curRing.cumLen * vtexScale;
					t1.texture[2].x = parHTex2  * htexScale;
					t1.texture[2].y = parentRing.cumLen * vtexScale;
					triangles.add(t1);
					Triangle3D t2 = new Triangle3D(v2, v4, v3);
					t2.calcNormal();
					t2.texture[0].x = curHtex1  * htexScale;
					t2.texture[0].y = curRing.cumLen * vtexScale;
					t2.texture[1].x = curHtex2  * htexScale;
					t2.texture[1].y = curRing.cumLen * vtexScale;
					t2.texture[2].x = parHTex2  * htexScale;
					t2.texture[2].y = parentRing.cumLen * vtexScale;
					triangles.add(t2);
				}
			}
		}
		
		GE3DMesh mesh = gs.createGE3DMesh(triangles.size() * 3, triangles.size(), 0);

		MeshUtil.convertTriangles(mesh, triangles);
		return mesh;
	}
	
	/**
	 * Recurses while depth is at most MAX_DEPTH, so with MAX_DEPTH 6 each chain holds seven rings
	 * beyond the root. A second child is added with probability 0.4.
	 */
	void addRing(ArrayList<TreeRing> ringList, TreeRing parentRing, int depth, float cumLen)
	{
		if (depth <= MAX_DEPTH)
		{
			// Length falls in [2, 7) and each tilt in [-20, 20) degrees. The radius is 0.8 of the
			// parent's, so a depth-0 ring under a 1.5 root has radius 1.2; at the deepest level
			// the radius becomes 0 and the tip closes.
			float len = rand.nextFloat() * 5.0f + 2.0f;
			float rad = parentRing.rad*0.8f;
			float xTilt = 40.0f * rand.nextFloat() - 20.0f;
			float yTilt = 40.0f * rand.nextFloat() - 20.0f;
			boolean split = rand.nextFloat() > 0.6 ? true : false;
			if (depth == MAX_DEPTH)
				rad = 0.0f;
			float f = cumLen + len;
			TreeRing newRing = new TreeRing(
					parentRing, DIVS, rad, len, f, xTilt, yTilt, 0.0f);
			// With MAX_DEPTH 6 only the deepest level qualifies, with a leaf probability of 0.2.
			// This extra draw shifts the random sequence for every later ring.
			if (depth > 5)
				newRing.hasLeaf = rand.nextFloat() > 0.8;
			ringList.add(newRing);
			newRing.cumLen = f;
			addRing(ringList, newRing, depth+1, f);
			if (split)
			{
				addRing(ringList, newRing, depth + 1, f);
			}
		}
	}
}
