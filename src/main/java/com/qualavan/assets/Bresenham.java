package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DBitmap;

/**
 * Bresenham's line algorithm: sets every pixel of the line from (x1,y1) to (x2,y2), both ends
 * included, in any direction.
 */
public class Bresenham {

	public static void drawLine(GE3DBitmap bmp, int x1, int y1, int x2, int y2, int argb) {
		final int dx = Math.abs(x2 - x1);
		// Kept negative so one error term serves both axes. For example, (0,0) to (3,1) sets
		// (0,0), (1,0), (2,1), (3,1).
		final int dy = -Math.abs(y2 - y1);
		final int sx = (x1 < x2) ? 1 : -1;
		final int sy = (y1 < y2) ? 1 : -1;
		int err = dx + dy;
		int x = x1;
		int y = y1;
		while(true) {
			bmp.setPixel(x, y, argb);
			if(x == x2 && y == y2) break;
			int e2 = 2 * err;
			if(e2 >= dy) {
				err += dy;
				x += sx;
			}
			// Both tests can pass in the same step, which moves the point diagonally.
			if(e2 <= dx) {
				err += dx;
				y += sy;
			}
		}
	}
}
