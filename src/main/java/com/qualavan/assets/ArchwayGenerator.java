/*
 * Builds arch-shaped meshes for the dungeon. generateArch assembles a square-cornered arch from
 * hand-listed triangles. generateCurveArch traces an outer and an inner outline and hands them to
 * generateTube, which extrudes the band between them. Both then shrink the 4-by-4 design grid to
 * unit size, scale it by Dungeon.tileSize, rotate it 90 degrees about X and pass an offset along Y
 * to MeshUtil.transformMesh. Texture coordinates come from vertex positions through
 * texTri/texTriRev, or, in generateTube, from the point index along the outline.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;

import java.util.ArrayList;

public class ArchwayGenerator {

	
	public GE3DMesh generateArch(GE3DEnvironment gs)
	{
		final float halfDepth = 1.0f;		// half depth of the arch (front at -halfDepth, back at +halfDepth)
		final float frameThickness = 0.8f;		// thickness of the arch frame
		final float w = 4.0f;			// total width of arch
		final float h = 4.0f;			// total height of arch

		// The model is an upside-down U in a 4 by 4 grid: posts 0.8 wide at each side and a top
		// bar 0.8 thick, so the opening spans x 0.8 to 3.2 and y 0 to 3.2. The f points sit at z
		// -1 and the matching b points at z +1. Front triangles are wound opposite to the back
		// ones; the hole faces line the inner sides of the posts and the side faces cover x 0 and
		// x 4.
		Vector3D f1 = new Vector3D(0, 0, -halfDepth);
		Vector3D f2 = new Vector3D(frameThickness, 0, -halfDepth);
		Vector3D f3 = new Vector3D(0, h, -halfDepth);
		Vector3D f4 = new Vector3D(frameThickness, h - frameThickness, -halfDepth);
		Vector3D f5 = new Vector3D(w, h, -halfDepth);
		Vector3D f6 = new Vector3D(w - frameThickness, h - frameThickness, -halfDepth);
		Vector3D f7 = new Vector3D(w, 0, -halfDepth);
		Vector3D f8 = new Vector3D(w - frameThickness, 0, -halfDepth);

		Vector3D b1 = new Vector3D(0, 0, halfDepth);
		Vector3D b2 = new Vector3D(frameThickness, 0, halfDepth);
		Vector3D b3 = new Vector3D(0, h, halfDepth);
		Vector3D b4 = new Vector3D(frameThickness, h - frameThickness, halfDepth);
		Vector3D b5 = new Vector3D(w, h, halfDepth);
		Vector3D b6 = new Vector3D(w - frameThickness, h - frameThickness, halfDepth);
		Vector3D b7 = new Vector3D(w, 0, halfDepth);
		Vector3D b8 = new Vector3D(w - frameThickness, 0, halfDepth);

		
		final ArrayList<Triangle3D> tris = new ArrayList<Triangle3D>();
		
		// frontside faces
		tris.add(new Triangle3D(f3, f2, f1));
		tris.add(new Triangle3D(f3, f4, f2));
		
		tris.add(new Triangle3D(f3, f5, f4));
		tris.add(new Triangle3D(f5, f6, f4));
		
		tris.add(new Triangle3D(f7, f6, f5));
		tris.add(new Triangle3D(f7, f8, f6));

		// backside faces
		tris.add(new Triangle3D(b1, b2, b3));
		tris.add(new Triangle3D(b2, b4, b3));
		
		tris.add(new Triangle3D(b4, b5, b3));
		tris.add(new Triangle3D(b4, b6, b5));
		
		tris.add(new Triangle3D(b5, b6, b7));
		tris.add(new Triangle3D(b6, b8, b7));
		
		// hole faces
		tris.add(new Triangle3D(b4, f2, f4));
		tris.add(new Triangle3D(b2, f2, b4));

		tris.add(new Triangle3D(f6, f8, b8));
		tris.add(new Triangle3D(f6, b8, b6));
		
		// left side faces
		tris.add(new Triangle3D(f1, b3, f3));
		tris.add(new Triangle3D(f1, b1, b3));
		
		// right side faces
		tris.add(new Triangle3D(b5, f7, f5));
		tris.add(new Triangle3D(b7, f7, b5));

		// texTri covers only the 18 triangles listed so far. The two underside triangles below lie
		// flat at y 3.2, where texTri's v = y*0.4 would be the same at every corner, so they use
		// texTriRev instead.
		for (int i = 0; i < tris.size(); i++)
			texTri(tris.get(i));
		
		// underside of the arch top, textured with the alternate mapping
		final Triangle3D tri1 = new Triangle3D(f4, f6, b6);
		texTriRev(tri1);
		tris.add(tri1);
		final Triangle3D tri2 = new Triangle3D(f4, b6, b4);
		texTriRev(tri2);
		tris.add(tri2);

		// 20 triangles, so the mesh is created with room for three vertices per triangle, 60 in
		// all.
		final int numTris = tris.size();
		final GE3DMesh mesh = gs.createGE3DMesh(numTris * 3, numTris, 0);
		MeshUtil.convertTriangles(mesh, tris);

		
		// adjust the size
		final float gridSize = 4.0f;

		
		final Matrix3D mFlip = new Matrix3D();
		final Matrix3D mScale1 = new Matrix3D();
		final Matrix3D mScale2 = new Matrix3D();
		final Matrix3D mTran = new Matrix3D();

		// scale the 4 by 4 object down to unit size
		mScale1.setToScale(1.0f / gridSize, 1.0f / gridSize, 1.0f);
		
		// scale our model to cover 1 tile and flip to face Y axis
		mScale2.setToScale(Dungeon.tileSize * 8.0f / 10.0f, Dungeon.tileSize, Dungeon.tileSize * 2.0f / 10.0f);
		mFlip.setToRotationX((float)Math.toRadians(90));

		// Scale matrices commute, so the two scales give per-axis factors tileSize*0.2,
		// tileSize*0.25 and tileSize*0.2. The 4-wide, 4-high, 2-deep model thus becomes 0.8, 1 and
		// 0.4 tiles. Where the 90 degree X rotation falls relative to the scales depends on the
		// order Matrix3D.multiply composes in, so keep this sequence.
		mTran.setTo(mFlip); mTran.multiply(mScale1); mTran.multiply(mScale2); 
		// The offset vector is a tenth of a tile along Y.
		MeshUtil.transformMesh(mesh, mTran, new Vector3D(0, (Dungeon.tileSize * 1.0f / 10.0f), 0));

		return mesh;
	}

	
	// texture coordinates taken from the vertex positions (x+z across, y up)
	void texTri(final Triangle3D tri)
	{
		// u adds x and z so that faces with fixed z (front, back) and faces with fixed x (sides,
		// hole) both get a varying u. For example, f5 (4, 4, -1) maps to (1.2, 1.6). The third
		// component is always 0.
		final float scale = 0.4f;
		tri.texture[0].setTo((tri.vertex[0].x + tri.vertex[0].z) * scale, tri.vertex[0].y * scale, 0);
		tri.texture[1].setTo((tri.vertex[1].x + tri.vertex[1].z) * scale, tri.vertex[1].y * scale, 0);
		tri.texture[2].setTo((tri.vertex[2].x + tri.vertex[2].z) * scale, tri.vertex[2].y * scale, 0);
	}
	
	// texture coordinates taken from the vertex positions (x across, y+z up)
	void texTriRev(final Triangle3D tri)
	{
		// Used for the underside, where y is fixed at 3.2 and z supplies the varying v. For
		// example, f4 (0.8, 3.2, -1) maps to (0.32, 0.88) and b4 (0.8, 3.2, 1) to (0.32, 1.68).
		final float scale = 0.4f;
		tri.texture[0].setTo(tri.vertex[0].x * scale, (tri.vertex[0].y + tri.vertex[0].z) * scale, 0);
		tri.texture[1].setTo(tri.vertex[1].x * scale, (tri.vertex[1].y + tri.vertex[1].z) * scale, 0);
		tri.texture[2].setTo(tri.vertex[2].x * scale, (tri.vertex[2].y + tri.vertex[2].z) * scale, 0);
	}
	
	
	
	
	public GE3DMesh generateCurveArch(GE3DEnvironment gs)
	{
		// l1 is the outer outline, a 4 by 4 square passing through its top midpoint (2, 4). l2 is
		// the inner opening, rising from x 1 and 3 to shoulders at y 2.6 and a peak at (2, 3).
		// Point i of one outline pairs with point i of the other.
		Vector2D [] l1 = new Vector2D[5];
		Vector2D [] l2 = new Vector2D[5];
		float gridSize = 4.0f;
		
		// the inner space
		l2[0] = new Vector2D(1, 0);
		l2[1] = new Vector2D(1, 2.6f);
		l2[2] = new Vector2D(2, 3);
		l2[3] = new Vector2D(3, 2.6f);
		l2[4] = new Vector2D(3, 0);

		l1[0] = new Vector2D(0, 0);
		l1[1] = new Vector2D(0, gridSize);
		l1[2] = new Vector2D(2, gridSize);
		l1[3] = new Vector2D(gridSize, gridSize);
		l1[4] = new Vector2D(gridSize, 0);
		// With thickness 1 and only the l2 wall enabled, each of the 4 segments gets 3 faces: 24
		// triangles over 20 vertices. No l1 wall is built.
		GE3DMesh mesh = generateTube(gs, l1, l2, 1, false, true);

		
		Matrix3D mFlip = new Matrix3D();
		Matrix3D mScale1 = new Matrix3D();
		Matrix3D mScale2 = new Matrix3D();
		Matrix3D mTran = new Matrix3D();

		// scale the 4 by 4 object down to unit size
		mScale1.setToScale(1.0f / gridSize, 1.0f / gridSize, 1.0f);
		
		// scale and flip to fit down Y axis
		mScale2.setToScale(Dungeon.tileSize * 8.0f / 10.0f, Dungeon.tileSize, Dungeon.tileSize * 2.0f / 10.0f);
		mFlip.setToRotationX((float)Math.toRadians(90));

		mTran.setTo(mFlip); mTran.multiply(mScale1); mTran.multiply(mScale2); 
		// Same transform as generateArch, except that the Y offset is two tenths of a tile.
		MeshUtil.transformMesh(mesh, mTran, new Vector3D(0, (Dungeon.tileSize * 2.0f / 10.0f), 0));
		
		return mesh;
	}

	
	/**
	 * Each outline point i emits four vertices: l1 and l2 at z = thick, then l2 and l1 at z = 0,
	 * so the matching vertex of point i+1 is always four indices later. l2 needs at least as many
	 * points as l1. Indices are cast to short, so pts*4 must stay within the short range.
	 */
	public GE3DMesh generateTube(GE3DEnvironment gs, final Vector2D[] l1, final Vector2D[] l2, final float thick, final boolean showL1Side, final boolean showL2Side) {
		
		int facesPerSeg = 2;
		if (showL1Side) facesPerSeg++;
		if (showL2Side) facesPerSeg++;
		final int pts = l1.length;
		final int segs = l1.length - 1;
		// There are two triangles per face per segment. For example, 5 points with both walls
		// shown give 4 segments * 4 faces * 2 = 32 triangles. A single point gives no segment and
		// no triangles.
		final int verts = pts * 4;
		final int tris = segs * facesPerSeg * 2;
		final GE3DMesh mesh = gs.createGE3DMesh(verts, tris, 0);
		int vidx = 0;
		int tidx = 0;
		for (int i = 0; i < pts; i++) 
		{
			
			Vector2D p1 = l1[i];
			Vector2D p2 = l2[i];
			
			// TOP
			final short v1 = (short)vidx;
			mesh.setPosition(vidx, p1.x, p1.y, thick);
			// u is the point index, so the texture repeats once per segment along the tube. v
			// alternates 0, 1, 0, 1 around the four vertices of a point.
			mesh.setTextureUV(vidx, i, 0);
			vidx++;

			// RIGHT
			final short v2 = (short)vidx;
			mesh.setPosition(vidx, p2.x, p2.y, thick);
			mesh.setTextureUV(vidx, i, 1);
			vidx++;

			// BOTTOM
			final short v3 = (short)vidx;
			mesh.setPosition(vidx, p2.x, p2.y, 0);
			mesh.setTextureUV(vidx, i, 0);
			vidx++;

			// LEFT
			final short v4 = (short)vidx;
			mesh.setPosition(vidx, p1.x, p1.y, 0);
			mesh.setTextureUV(vidx, i, 1);
			vidx++;

			// matching vertices of the next point along the tube
			final short v5 = (short)(v1 + 4);
			final short v6 = (short)(v2 + 4);
			final short v7 = (short)(v3 + 4);
			final short v8 = (short)(v4 + 4);
			// The last point has no successor; its v5..v8 would run past the vertex count, so they
			// are used only for earlier points.
			if (i < pts - 1) 
			{
				// Face at z = thick, spanning the two outlines.
				mesh.setTriangle(tidx, v1, v2, v5);
				tidx++;
				mesh.setTriangle(tidx, v2, v6, v5);
				tidx++;

				if (showL2Side)
				{
					// Wall along l2, joining z = thick to z = 0.
					mesh.setTriangle(tidx, v3, v6, v2);
					tidx++;
					mesh.setTriangle(tidx, v3, v7, v6);
					tidx++;
				}

				// Face at z = 0, spanning the two outlines.
				mesh.setTriangle(tidx, v3, v4, v8);
				tidx++;
				mesh.setTriangle(tidx, v3, v8, v7);
				tidx++;

				if (showL1Side)
				{
					// Wall along l1, joining z = 0 to z = thick.
					mesh.setTriangle(tidx, v4, v1, v5);
					tidx++;
					mesh.setTriangle(tidx, v4, v5, v8);
					tidx++;
				}
			}
			
		}
		return mesh;
	}

	
}
