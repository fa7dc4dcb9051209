package com.qualavan.rofgame.playergui;

/**
 * An info-icon rectangle that keeps its own size so it can answer touches inside that area.
 */
class InfoButton extends DMRectangle{
	float width, height;
	public InfoButton(float x, float y, float width, float height) {
		super(x, y, 0, 0, HUDTiles.tiles[HUDTiles.INFO], false);
		this.width = width;
		this.height = height;
		setBounds(width, height);
	}
	@Override
	public DMeshComponent handleTouchPress( float x, float y ){
		// Hits are strictly inside the stored width and height, relative to the button's origin.
		if( x > 0 && x < width && y > 0 && y < height ){
			return this;
		}
		return null;
	}
}
