/*
 * Declares a writable RGBA pixel surface with a width and height.
 */
package com.qualavan.ge3d.api;

public interface GE3DBitmap {
	void clear(int bgRgba);
	void setPixel(int x, int y, int rgba);
	int getWidth();
	int getHeight();
}
