/*
 * Fixed grid of charSpanX by charSpanY character cells, drawn over a border rectangle and a
 * background rectangle inset by BORDER. setText fills every cell and then sets the size, and
 * center places the area by its midpoint.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class TextArea	extends DMeshContainer
	{
	static float		BORDER = 2.0f;
	float				PAD = 5.0f;
	float				LINE_PAD = 5.0f;
	ArrayList<CharRect>	chars = new ArrayList<CharRect>();
	int					charSpanX;
	int					charSpanY;
	float				charSize;
	DMRectangle			borderRect;
	DMRectangle			bgRect;
	public					TextArea(int charSpanX, int charSpanY, float charSize)
		{
		super();
		this.setXY(0, 0);
		this.width = 0;
		this.height = 0;
		this.charSpanX = charSpanX;
		this.charSpanY = charSpanY;
		this.charSize = charSize;
		// PAD and LINE_PAD are reset to a quarter of charSize, replacing their field initial
		// values.
		PAD = charSize * 0.25f;
		LINE_PAD = charSize * 0.25f;
		borderRect = new DMRectangle(0, 0, 0, 0, HUDTiles.tiles[HUDTiles.BLACK]);
		this.addComponent(borderRect);
		bgRect = new DMRectangle(BORDER, BORDER, 0, 0, HUDTiles.tiles[HUDTiles.WHITE]);
		this.addComponent(bgRect);
		CharRect	newChar;
		for(int cy=0; cy < charSpanY; cy++)
			{
			for(int cx=0; cx < charSpanX; cx++)
				{
				// Cells are laid out row by row. For example, with charSize 8, PAD and LINE_PAD
				// are 2, so cell (1,2) sits at x = 8+2+2 = 12 and y = 2*10+2+2 = 24.
				newChar = new CharRect((cx * charSize) + BORDER + PAD, (cy * (LINE_PAD + charSize)) + BORDER + PAD, charSize, charSize);
				this.addComponent(newChar);
				chars.add(newChar);
				}
			}
		}
	public void				setText(String[] lines)
		{
		int		x, y;
		String	str;
		char	c;
		for(y=0; y < charSpanY; y++)
			{
			if(y < lines.length)
				{str = lines[y];}
			else
				{str = "";}
			for(x=0; x < charSpanX; x++)
				{
				if(x < str.length())
					{c = str.charAt(x);}
				else
					{c = ' ';}
				// Cells are stored row-major at index charSpanX*y+x; characters past charSpanX and
				// lines past charSpanY are dropped, and missing ones become spaces.
				chars.get((charSpanX*y)+x).setChar(c);
				}
			}
		// width and height are set only here, so before the first setText they stay 0 and center
		// would place the area's corner at the given point.
		width = (charSize*charSpanX) + (BORDER*2) + (PAD*2);
		height = ((LINE_PAD+charSize)*charSpanY) + (BORDER*2) + (PAD*2);
		borderRect.setBounds(width, height);
		bgRect.setBounds(width-(BORDER*2), height-(BORDER*2));
		this.redraw();
		}
	public void				center(float x, float y)
		{
		this.setXY(x - (width/2), y - (height/2));
		}
	}
