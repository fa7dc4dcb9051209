/*
 * A touch target with no visual parts that claims touches inside its own width and height.
 */
package com.qualavan.rofgame.playergui;

/**
 * Invisible container that reacts to touches within its bounds.
 */
public class HiddenButton extends DMeshContainer {
	
	public HiddenButton(float x, float y, float width, float height) {
		setXY(x, y);
		this.width = width;
		this.height = height;
	}
	
	@Override
	public DMeshComponent handleTouchPress( float x, float y ){
		// Coordinates are relative to the button's origin. Points exactly on an edge do not count.
		if( x > 0 && x < width && y > 0 && y < height ){
			return this;
		}
		return null;
	}
	
	public void center(float x, float y){
		setXY(x-width/2, y);
	}

}
