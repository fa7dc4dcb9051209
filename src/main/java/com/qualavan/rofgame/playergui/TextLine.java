/*
 * Shows a single line of text as one fixed-width character cell per position, drawn over a black
 * border rectangle and a white background rectangle. The constructor creates all maxChars cells up
 * front. setText then fills them, blanks the unused ones and resizes both rectangles to fit the
 * text. Touch tests and centring use the width and height that setText last computed, so both see
 * a zero size until text has been set.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class TextLine extends DMeshContainer
{
	String str = "";
	float charW,charH;
	ArrayList<CharRect> chars = new ArrayList<CharRect>();
	DMRectangle borderRect;
	DMRectangle bgRect;
	int maxChars;
	
	static float BORDER = 2f;
	static float PAD = 2f;
	
	public TextLine(float x,float y,int maxChars,float charW,float charH)
	{
		setXY(x,y);
		this.charW = charW;
		this.charH = charH;
		width = 0f;
		height = 0f;
		this.maxChars = maxChars;
		
		borderRect = new DMRectangle(0f,0f,0f,0f,HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(borderRect);
		bgRect = new DMRectangle(BORDER,BORDER,0f,0f,HUDTiles.tiles[HUDTiles.WHITE]);
		addComponent(bgRect);
		
		for(int i = 0;i < maxChars;i++)
		{
			// Cells sit side by side after the border and padding, e.g. charW 10 puts cell 2 at x
			// = 20 + 2 + 2 = 24.
			CharRect newChar = new CharRect(charW*i+BORDER+PAD,BORDER+PAD,charW,charH);
			addComponent(newChar);
			chars.add(newChar);
		}
	}
	
	public void setText(String newStr)
	{
		// An unchanged string skips all cell updates and the redraw.
		if(!str.equals(newStr))
		{
			str = newStr;
			for(int i = 0;i < maxChars;i++)
			{
				char c;
				// Positions past the end of the string are set to spaces so old characters do not
				// linger.
				if(i < str.length())
					c = str.charAt(i);
				else
					c = ' ';
				chars.get(i).setChar(c);
			}
			
			// With charW 10 and three characters, width = 30 + 4 + 4 = 38; the background is 4
			// smaller in each direction so the black border shows around it.
			width = charW*str.length() + BORDER*2 + PAD*2;
			height = charH + BORDER*2 + PAD*2;
			// An empty string collapses both rectangles to zero so nothing is drawn.
			if(str.length() > 0)
			{
				borderRect.setBounds(width, height);
				bgRect.setBounds(width-BORDER*2,height-BORDER*2);
			}
			else
			{
				borderRect.setBounds(0,0);
				bgRect.setBounds(0,0);
			}
			
			redraw();
		}
	}
	
	public DMeshComponent handleTouchPress(float x,float y)
	{
		// The bounds are strict, so a touch exactly on an edge misses.
		if((x > 0 && x < width) && y > 0 && y < height)
			return this;
		return null;
	}
	
	public void center(float x,float y)
	{
		setXY(x - width/2,y);
	}

}
