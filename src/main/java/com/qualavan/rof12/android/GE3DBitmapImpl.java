/*
 * Wraps an ARGB_8888 Android bitmap as a GE3DBitmap.
 */
package com.qualavan.rof12.android;

import android.graphics.Bitmap;

import com.qualavan.ge3d.api.GE3DBitmap;

public class GE3DBitmapImpl implements GE3DBitmap {

    Bitmap bmp;
    int w;
    int h;

    GE3DBitmapImpl(int width, int height) {
        w = width;
        h = height;
        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void setPixel(int x, int y, int argb) {
        // Pixels outside the bitmap are ignored instead of being passed to setPixel.
        if (x < w && y < h && x >= 0 && y >= 0) {
            bmp.setPixel(x, y, argb);
        }
    }

    public int getHeight() {
        return bmp.getHeight();
    }

    public int getWidth() {
        return bmp.getWidth();
    }

    @Override
    public void clear(int argb) {
        bmp.eraseColor(argb);
    }
    
}
