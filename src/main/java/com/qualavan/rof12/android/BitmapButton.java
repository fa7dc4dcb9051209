/*
 * An image button drawn on a Canvas, with a hit area padded on every side by half the image
 * height. The position and any resize recompute that area. blink hides the button, then a new
 * thread shows it again after 200 ms and redraws the view.
 */
package com.qualavan.rof12.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class BitmapButton implements Runnable {
    float x,y;
    boolean visible = true;
    boolean active = true;
    Bitmap bmp;
    int width,height;
    View view;
    Paint paint = new Paint();
    float x1,x2,y1,y2;
    String dbLabel;
    boolean blink = false;
    
    BitmapButton(View view,Resources res,int resid,String dbLabel){
        this.view = view;
        // The size comes from the decoded bitmap, and the touch region is built at the default
        // position 0,0.
        bmp = BitmapFactory.decodeResource(res, resid);
        width = bmp.getWidth();
        height = bmp.getHeight();
        this.dbLabel = dbLabel;
        calcTouchRegion();
    }
    
    void resize(int newWidth,int newHeight){
        // Scales from the current bitmap, so repeated resizes build on each other.
        bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, false);
        width = bmp.getWidth();
        height = bmp.getHeight();
        calcTouchRegion();
    }
    
    void scale(float scale){
        // Truncates the size, e.g. 101x51 scaled by 0.5 becomes 50x25.
        resize((int)(width*scale),(int)(height*scale));
        calcTouchRegion();
        
    }
    
    void resizeWidth(int newWidth){
        // Keeps the aspect ratio, e.g. 200x100 resized to width 50 becomes 50x25.
        float aspect = (float)height / (float)width;
        resize(newWidth,(int)(newWidth * aspect));
        calcTouchRegion();
    }
    
    void resizeHeight(int newHeight){
        float aspect = (float)width / (float)height;
        resize( (int) (newHeight * aspect), newHeight);
        calcTouchRegion();
    }
    
    // Touch area extends beyond the bitmap by half its height on every side
    private void calcTouchRegion(){
        // With x=10, y=20 and a 100x40 bitmap, the padding is 20, so x runs from -10 to 130 and y
        // from 0 to 80.
        float wiggle = height*.5f;
        x1 = x - wiggle;
        x2 = x + width + wiggle;
        y1 = y - wiggle;
        y2 = y + height + wiggle;
    }
    
    boolean handleTouch(float x,float y){
        if(!visible || !active){
            return false;
        }
        // The comparisons are strict, so touches exactly on the region's edge miss.
        if (x > x1 &&
            x < x2 &&
            y > y1 &&
            y < y2){
            return true;
        }else{
            return false;
        }
    }
    
    void setXY(float x,float y){
        this.x = x;
        this.y = y;
        calcTouchRegion();
    }
    
    /**
     * draw skips the button while blink is set; run clears it after 200 ms and redraws.
     */
    void blink(){
        blink = true;
        view.postInvalidate();
        new Thread(this).start();
    }
    
    void draw(Canvas canvas){
        if(!visible || blink){
            return;
        }
        canvas.drawBitmap(bmp, x, y, paint);
    }

    public void run() {
        try{
        Thread.sleep(200);
        blink = false;
        view.postInvalidate();
        }catch(Exception ex){
            
        }
    }
}
