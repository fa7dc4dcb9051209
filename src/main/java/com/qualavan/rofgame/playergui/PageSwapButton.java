/*
 * An ActionButton that sets tp to 0.3 of its width after construction.
 */
package com.qualavan.rofgame.playergui;

public class PageSwapButton extends ActionButton {
	
	public PageSwapButton(int buttonId, float x, float y, float width, float height, int tileIdx) {
		super(buttonId,x,y,width,height,tileIdx);
		
		tp = 0.3f * width;
	}
	
}
