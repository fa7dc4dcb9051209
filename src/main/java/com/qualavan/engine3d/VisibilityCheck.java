package com.qualavan.engine3d;

import com.qualavan.math2d.Vector2D;

public class VisibilityCheck {

	// checks if a model is visible by testing the four corners of its 2D bounding box against three lines
	// of the field of view (center-fov1, center-fov2 and fov3-center).  The model is hidden if all corners
	// lie outside any one of the lines.
	public boolean isVisible(Vector2D[] bbpts, Vector2D center, Vector2D fov1, Vector2D fov2, Vector2D fov3) {
		boolean showModel;
		boolean allOutL1 = true;
		boolean allOutL2 = true;
		boolean allOutL3 = true;
		// bbpts must hold at least four points; only the first four are read.
		for (int j=0; j<4; j++) {
			Vector2D bbpt = bbpts[j];
			if (inside(bbpt.x, bbpt.y, center.x, center.y, fov1.x, fov1.y))
				allOutL1 = false;
			if (inside(bbpt.x, bbpt.y, center.x, center.y, fov2.x, fov2.y))
				allOutL2 = false;
			// Endpoint order is reversed for this line so that its inside faces the view.
			if (inside(bbpt.x, bbpt.y, fov3.x, fov3.y, center.x, center.y))
				allOutL3 = false;
		}
		showModel = true;
		// One line with every corner outside is enough to cull.
		if (allOutL1 || allOutL2 || allOutL3 ) showModel = false;
		return showModel;
	}
	/**
	 * Tests the sign of the dot product with the left normal (-(y2-y1), x2-x1). For the line
	 * (0,0)->(1,0), point (0,-1) gives -1 and counts as inside, so the right side is inside.
	 * Points on the line are outside.
	 */
	public static boolean inside(float x, float y, float x1, float y1, float x2, float y2) {
		float x3,y3,x4,y4;
		x3 = x-x1;
		y3 = y-y1;
		x4 = -(y2-y1);
		y4 =  (x2-x1);
		return (x3*x4+y3*y4 < 0);
	}
	
}
