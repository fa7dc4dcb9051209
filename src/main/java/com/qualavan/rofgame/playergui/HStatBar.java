/*
 * Builds the bar from stacked rectangles sized inside the border, then moves and resizes the
 * coloured bar and the limit marker when setPct receives new fractions.
 */
package com.qualavan.rofgame.playergui;

/**
 * A horizontal progress bar consisting of a colored bar for progress over a
 * background bar, framed by a border, with a marker for a limit value.
 */
public class HStatBar extends DMeshContainer{
	DMeshContainer parentComp;
	
	boolean redrawRequired = true;
	
	float pct = 1f, limitPct = 0f;
	float width, height, border;
	DMRectangle borderBar, bgBar;
	float statBarMaxWidth;
	DMRectangle statBar, statLimitBar;
	
	public HStatBar( float x, float y, float width,  float height, float border, float limitPct, TexTile tile ){
		setXY(x, y);
		this.width = width;
		this.height = height;
		this.border = border;
		
		borderBar = new DMRectangle(0, 0, width, height, HUDTiles.tiles[HUDTiles.BLACK]);
		bgBar = new DMRectangle(border, border, width - border*2, height-border*2, HUDTiles.tiles[HUDTiles.WHITE]);
		statBarMaxWidth = width - border*2;
		statBar = new DMRectangle(border,  border, statBarMaxWidth, height-border*2, tile);
		
		addComponent(borderBar);
		addComponent(bgBar);
		addComponent(statBar);
		
		// For example, with width 100, border 2 and limitPct 0.5, the bar can span 96, so the
		// marker sits at 96*0.5+2 = 50 and is one border wide.
		statLimitBar = new DMRectangle(statBarMaxWidth*limitPct + border, border, border, height-border*2, HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(statLimitBar);
	}
	
	public void center(float x, float y){
		setXY(x-width/2, y);
	}
	
	/**
	 * Both values are fractions of the full bar width. Nothing is resized unless at least one of
	 * them differs from the stored value, so repeated calls with the same numbers cost nothing.
	 */
	public void setPct(float newPct, float newLimitPct){
		if( pct != newPct
				|| limitPct != newLimitPct ){
			pct = newPct;
			limitPct = newLimitPct;
			
			statBar.setBounds(statBarMaxWidth*pct, height-border*2);
			statBar.setXY(border, border);
			
			statLimitBar.setBounds(border, height-border*2);
			statLimitBar.setXY(statBarMaxWidth*limitPct, border);
		}
	}

	
}
