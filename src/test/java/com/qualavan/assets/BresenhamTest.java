/*
 * Checks Bresenham.drawLine against a bitmap that records each pixel set as "x,y", so a test can
 * compare both which pixels are drawn and the order they are drawn in.
 */
package com.qualavan.assets;

import static org.junit.Assert.assertEquals;

import com.qualavan.ge3d.api.GE3DBitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BresenhamTest
{
	/** Records the pixels set, in order. */
	static class PixelLog implements GE3DBitmap
	{
		/**
		 * Holds one "x,y" entry per setPixel call; clear empties it, and the size is a fixed 64 by
		 * 64.
		 */
		List<String> pixels = new ArrayList<String>();
		public void clear(int bgRgba) { pixels.clear(); }
		public void setPixel(int x, int y, int rgba) { pixels.add(x + "," + y); }
		public int getWidth() { return 64; }
		public int getHeight() { return 64; }
	}
	
	@Test
	public void diagonalSetsOnePixelPerStepFromEndToEnd()
	{
		PixelLog bmp = new PixelLog();
		// The line from (3,3) to (0,0) is expected to start at the first point given and step one
		// pixel on each axis per pixel.
		Bresenham.drawLine(bmp, 3, 3, 0, 0, 1);
		assertEquals(List.of("3,3", "2,2", "1,1", "0,0"), bmp.pixels);
	}
	
	@Test
	public void shallowLineCoversEveryColumnAndBothEnds()
	{
		PixelLog bmp = new PixelLog();
		// Here dx is 6 and dy is 2, so one pixel per column means 7 in all; at x=3, the midpoint,
		// y is expected to be 1.
		Bresenham.drawLine(bmp, 0, 0, 6, 2, 1);
		assertEquals(7, bmp.pixels.size());
		assertEquals("0,0", bmp.pixels.get(0));
		assertEquals("3,1", bmp.pixels.get(3));
		assertEquals("6,2", bmp.pixels.get(6));
	}
}
