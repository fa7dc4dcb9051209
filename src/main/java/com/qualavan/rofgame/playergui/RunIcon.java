/*
 * Draws a framed square icon. A black rectangle fills the bounds, a white one inset by BORDER on
 * each side sits over it, and the icon rectangle is inset further by PAD.
 */
package com.qualavan.rofgame.playergui;

public class RunIcon extends DMeshContainer
{
	static int BORDER = 2;
	static int PAD = 0;
	
	DMRectangle borderRect;
	DMRectangle bgRect;
	DMRectangle iconRect;
	
	public RunIcon(float x, float y, float width, float height)
	{
		setXY(x, y);
		this.width = width;
		this.height = height;
		borderRect = new DMRectangle(0,0,width,height,HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(borderRect);
		
		// Each side is inset by BORDER, so a 40x40 icon gets a 36x36 white area and a 2-unit black
		// frame.
		bgRect = new DMRectangle(BORDER,BORDER,width-(2*BORDER),height-(2*BORDER),HUDTiles.tiles[HUDTiles.WHITE]);
		addComponent(bgRect);
		
		// With PAD at 0, the icon rectangle matches the white background exactly.
		iconRect = new DMRectangle(BORDER+PAD,BORDER+PAD,width-(2*BORDER+2*PAD),height-(2*BORDER+2*PAD),HUDTiles.tiles[HUDTiles.WHITE],false);
		addComponent(iconRect);
	}
}
