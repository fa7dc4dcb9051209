/*
 * Draws a crosshair of four arms around a center point. Each arm is a gray base rectangle with a
 * narrower inner rectangle that fills in proportion to a fraction. The constructor builds all
 * eight rectangles as children of this container, placed inside a square whose side is twice
 * hwidth. setPct resizes the inner bars and turns them white when full, but it only lays them out
 * again when the fraction moves to a different twentieth step.
 */
package com.qualavan.rofgame.playergui;

public class CrossHair extends DMeshContainer
{
	DMeshContainer parentComp;
	boolean redrawRequired = true;
	
	// fill fraction shown by the bars
	float pct = 1.0f;
	
	DMRectangle[] baseBar = new DMRectangle[4];
	DMRectangle[] pctBar = new DMRectangle[4];
	
	float hwidth;
	float thick;
	float pctThick;
	float barLen;
	float barShift;
	
	public CrossHair(float cx, float cy, float hwidth, float thick)
	{
		// thick is scaled by 2.5 before it is stored, so a base bar is 5 times the passed
		// thickness across (2*thick), and an inner bar (pctThick, half of thick) is half as wide
		// as that.
		thick *= 2.5f;
		this.hwidth = hwidth;
		this.thick = thick;
		
		width = hwidth * 2.0f;
		height = hwidth * 2.0f;
		setXY(cx - hwidth, cy - hwidth);
		
		this.pctThick = thick * 0.5f;
		
		// Arms are 0.75*hwidth long. The right and bottom arms start 0.25*hwidth past the center;
		// the top and left arms run from the edge to 0.75*hwidth. For hwidth 40: right arm 50..80,
		// left arm 0..30, leaving a 10-unit gap on each side of the center at 40.
		this.barLen = hwidth * 0.75f;
		this.barShift = hwidth * 0.25f;
		
		// Arms go top (0), right (1), bottom (2), left (3), and each inner bar is added right
		// after its base bar, so the pair takes adjacent slices of the mesh.
		baseBar[0] = new DMRectangle(hwidth - thick,0,2f*thick,barLen,HUDTiles.tiles[HUDTiles.GRAY2]);
		addComponent(baseBar[0]);
		
		pctBar[0] = new DMRectangle(hwidth - pctThick,0,2f*pctThick,barLen,HUDTiles.tiles[HUDTiles.GRAY1]);
		addComponent(pctBar[0]);
		
		baseBar[1] = new DMRectangle(hwidth + barShift,hwidth - thick,barLen,2f*thick,HUDTiles.tiles[HUDTiles.GRAY2]);
		addComponent(baseBar[1]);
		
		pctBar[1] = new DMRectangle(hwidth + barShift,hwidth - pctThick,barLen,2f*pctThick,HUDTiles.tiles[HUDTiles.GRAY1]);
		addComponent(pctBar[1]);
		
		baseBar[2] = new DMRectangle(hwidth - thick,hwidth + barShift,2f*thick,barLen,HUDTiles.tiles[HUDTiles.GRAY2]);
		addComponent(baseBar[2]);
		
		pctBar[2] = new DMRectangle(hwidth - pctThick,hwidth + barShift,2f*pctThick,barLen,HUDTiles.tiles[HUDTiles.GRAY1]);
		addComponent(pctBar[2]);
		
		baseBar[3] = new DMRectangle(0,hwidth - thick,barLen,2f*thick,HUDTiles.tiles[HUDTiles.GRAY2]);
		addComponent(baseBar[3]);
		
		pctBar[3] = new DMRectangle(0,hwidth - pctThick,barLen,2f*pctThick,HUDTiles.tiles[HUDTiles.GRAY1]);
		addComponent(pctBar[3]);
	}
	
	public void setPct(float newPct)
	{
		// The fraction is compared in twentieths. For example, pct 0.52 and a new value of 0.54
		// both give 10, so the call returns and pct stays 0.52. Moving from 0.99 (19) to 1.0 (20)
		// passes the check.
		int oldInt = (int)(pct*20.f);
		int newInt = (int)(newPct*20.f);
		if(oldInt == newInt)
			return;
		pct = newPct;
		
		// The top and left bars keep their inner end fixed and grow outward from it, so their
		// start moves to barLen*(1-pct). With barLen 30 and pct 0.5, the top bar sits at y 15 with
		// height 15. The right and bottom bars keep their start and shorten their far end.
		pctBar[0].setXY(hwidth - pctThick,barLen*(1-pct));
		pctBar[0].setBounds(2f*pctThick,barLen*pct);
		
		pctBar[1].setXY(hwidth + barShift,hwidth - pctThick);
		pctBar[1].setBounds(barLen*pct,2f*pctThick);
		
		pctBar[2].setXY(hwidth - pctThick,hwidth + barShift);
		pctBar[2].setBounds(2f*pctThick,barLen*pct);
		
		pctBar[3].setXY(barLen*(1-pct),hwidth - pctThick);
		pctBar[3].setBounds(barLen*pct,2f*pctThick);
		
		// Any value of 1.0 or more shows white, and anything below shows GRAY1. setTile returns
		// early when the tile is unchanged, so repeating a color marks nothing for redraw.
		if(pct >= 1.0f)
		{
			pctBar[0].setTile(HUDTiles.tiles[HUDTiles.WHITE]);
			pctBar[1].setTile(HUDTiles.tiles[HUDTiles.WHITE]);
			pctBar[2].setTile(HUDTiles.tiles[HUDTiles.WHITE]);
			pctBar[3].setTile(HUDTiles.tiles[HUDTiles.WHITE]);
			
		} else
		{
			pctBar[0].setTile(HUDTiles.tiles[HUDTiles.GRAY1]);
			pctBar[1].setTile(HUDTiles.tiles[HUDTiles.GRAY1]);
			pctBar[2].setTile(HUDTiles.tiles[HUDTiles.GRAY1]);
			pctBar[3].setTile(HUDTiles.tiles[HUDTiles.GRAY1]);
		}
		
	}
}
