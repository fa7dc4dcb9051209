/*
 * Vertical stat bar made of three stacked rectangles: a black border, a background inset by the
 * border width, and a fill of the same inset size on top. setPct scales only the fill's height.
 */
package com.qualavan.rofgame.playergui;

public class VStatBar extends DMeshContainer
{
	DMRectangle statBar;
	DMRectangle borderBar;
	DMRectangle bgBar;
	boolean redrawRequired = true;
	
	float pct = 1f;
	float width,height;
	float border;
	float statBarMaxWidth;
	float statBarMaxHeight;
	DMeshContainer parentComp;
	
	public VStatBar(float x,float y,float width,float height,float border,TexTile c,TexTile bgc)
	{
		setXY(x,y);
		this.width = width;
		this.height = height;
		this.border = border;
		// The inner area loses the border on both sides, e.g. width 20 with border 2 leaves 16.
		statBarMaxWidth = width - border*2f;
		statBarMaxHeight = height - border*2f;
		
		// Components are added border first and fill last, so the fill draws above the background.
		borderBar = new DMRectangle(0f,0f,width,height,HUDTiles.tiles[HUDTiles.BLACK]);
		bgBar = new DMRectangle(border,border,statBarMaxWidth,statBarMaxHeight,bgc);
		statBar = new DMRectangle(border,border,statBarMaxWidth,statBarMaxHeight,c);
		
		addComponent(borderBar);
		addComponent(bgBar);
		addComponent(statBar);
	}
	
	public VStatBar(float x,float y,float width,float height,float border,TexTile c)
	{
		this(x,y,width,height,border,c,HUDTiles.tiles[HUDTiles.WHITE]);
	}
	
	public void center(float x,float y)
	{
		setXY(x - width/2,y);
	}
	
	public void setPct(float newPct)
	{
		// An unchanged value skips the resize and the redraw.
		if(pct != newPct)
		{
			pct = newPct;
			// With an inner height of 36, pct 0.5 gives a fill 18 high at full inner width.
			statBar.setBounds(statBarMaxWidth,statBarMaxHeight*pct);
			// The fill stays anchored at the border offset, so it grows away from that corner.
			statBar.setXY(border, border);
			redraw();
		}
	}

}
