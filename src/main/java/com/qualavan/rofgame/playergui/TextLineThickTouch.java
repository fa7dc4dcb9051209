/*
 * Keeps TextLine's drawing but widens the vertical touch area by half the line height both above
 * and below.
 */
package com.qualavan.rofgame.playergui;

public class TextLineThickTouch extends TextLine
{
	public TextLineThickTouch(float x, float y, int maxChars, float charW,
			float charH) 
	{
		super(x, y, maxChars, charW, charH);
	}
	
	public DMeshComponent handleTouchPress(float x,float y)
	{
		// With height 20 a touch counts from y = -10 to y = 30, while the horizontal test is
		// unchanged.
		if((x > 0 && x < width) && y > 0-height/2 && y < height+height/2)
			return this;
		return null;
	}
	
	
}
