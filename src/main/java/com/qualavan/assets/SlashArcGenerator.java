/*
 * Builds a flat curved ribbon in the x-y plane, spanning arcDeg degrees between radii rad - width
 * and rad + width around the +y axis. It is shifted down by rad so the middle of its midline sits
 * at the origin. The first pass writes near/far vertex pairs from +arcDeg/2 down to -arcDeg/2, and
 * the second joins neighbouring pairs into quads seen from both sides.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;

public class SlashArcGenerator {
	
	public SlashArcGenerator() {
		
	}
	
	public GE3DMesh generateArc(GE3DEnvironment gs, float arcDeg, float rad, float width, int segments) {
		// Two vertices per angle and four triangles per segment; e.g. arcDeg 90 with 2 segments
		// gives angles 45, 0 and -45, so 6 vertices and 8 triangles.
		GE3DMesh mesh = gs.createGE3DMesh((segments+1)*2, segments*4, 0);

		Vector3D pt = new Vector3D();
		Vector3D ptNear = new Vector3D();
		Vector3D ptFar = new Vector3D();
		short tidx = 0, vidx = 0;

		float angleInc = -(arcDeg / (float)segments);
		float curAngle = arcDeg / 2;
		
		float ptSin = (float) Math.sin(Math.toRadians(curAngle));
		float ptCos = (float) Math.cos(Math.toRadians(curAngle));
		// The angle runs from +y towards +x, so 0° gives (0,1), and the shifted pair there is
		// (0,-width) and (0,width).
		pt.setTo(ptSin, ptCos, 0);
		ptNear.setTo(pt); ptNear.multiply(rad - width);
		ptFar.setTo(pt); ptFar.multiply(rad + width);
		
		mesh.setPosition(vidx++, ptNear.x, ptNear.y - rad, ptNear.z);
		mesh.setPosition(vidx++, ptFar.x, ptFar.y - rad, ptFar.z);
		// With segments 0 only the starting pair is written and no triangles.
		for (int i = 0; i < segments; i++) {
			// set of points
			
			curAngle += angleInc;
			ptSin = (float) Math.sin(Math.toRadians(curAngle));
			ptCos = (float) Math.cos(Math.toRadians(curAngle));
			pt.setTo(ptSin, ptCos, 0);
			ptNear.setTo(pt); ptNear.multiply(rad - width);
			ptFar.setTo(pt); ptFar.multiply(rad + width);
			
			mesh.setPosition(vidx++, ptNear.x, ptNear.y - rad, ptNear.z);
			mesh.setPosition(vidx++, ptFar.x, ptFar.y - rad, ptFar.z);
		}
		
		for (int i = 0; i < segments; i++) {
			// quad of each segment, in both windings so it shows from either side
			
			short vidx1 = (short) (i*2);
			short vidx2 = (short) ((i+1)*2);
			short vidx3 = (short) ((i+1)*2 + 1);
			short vidx4 = (short) (i*2 + 1);
			
			// Vertex 2i is the near and 2i+1 the far point of step i, so these indices outline the
			// quad between steps i and i+1.
			mesh.setTriangle(tidx++, vidx1, vidx2, vidx3);
			mesh.setTriangle(tidx++, vidx1, vidx3, vidx4);
			mesh.setTriangle(tidx++, vidx3, vidx2, vidx1);
			mesh.setTriangle(tidx++, vidx4, vidx3, vidx1);
		}
		
		
		return mesh;
	}
}
