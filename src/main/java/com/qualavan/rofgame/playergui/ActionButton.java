/*
 * A square HUD action slot drawn as stacked rectangles: a black border, a background, a timer bar
 * that shrinks as a fill fraction grows, an item icon, a count character, two modifier glyphs and
 * a selection marker. Callers drive it through setState for an occupied slot, setToEmpty for a
 * blank one and setPlainState to recolor it. Each call rewrites the existing child rectangles in
 * place rather than rebuilding them. handleTouchPress accepts touches slightly outside the drawn
 * bounds.
 */
package com.qualavan.rofgame.playergui;

public class ActionButton extends DMeshContainer {

	static int BORDER = 2;
	static int PAD = 2;
	
	static int SWORD_LAYOUT = 0;
	static int POTION_LAYOUT = 2;
	
	boolean isSelected;
	int layout;
	int count = 0;
	float pct = 0;
	
	private int idx;
	float tp;
	
	DMRectangle borderRect;
	DMRectangle bgRect;
	DMRectangle timerRect;
	DMRectangle iconRect;
	CharRect countRect;
	CharRect modIcon1Rect;
	CharRect modIcon2Rect;
	CharRect activeMarkerRect;
	
	public ActionButton(int idx, float x, float y, float width, float height, int iconId) {
		setXY(x, y);
		this.width = width;
		this.height = height;
		this.idx = idx;
		// The touch margin is 15% of the width on every side, so a 100-wide button accepts x from
		// -15 to 115, both exclusive.
		tp = 0.15f * width; 
		
		borderRect = new DMRectangle(0, 0, width, height, HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(borderRect);

		bgRect = new DMRectangle(BORDER, BORDER, width - BORDER*2, height - BORDER*2, HUDTiles.tiles[HUDTiles.WHITE]);
		addComponent(bgRect);
		
		// The timer height is the unfilled share of the inner height: with height 54 and BORDER 2
		// the inner height is 50, so pct 0.25 gives 37.5.
		timerRect = new DMRectangle(BORDER, BORDER, width - BORDER*2, (1 - pct) * (height - BORDER*2), HUDTiles.tiles[HUDTiles.GRAY1]); 
		addComponent(timerRect);
		
		iconRect = new DMRectangle(BORDER + PAD, BORDER + PAD, width - (BORDER*2 + PAD*2), height - (BORDER*2 + PAD*2), HUDTiles.tiles[iconId], false);
		addComponent(iconRect);
		
		countRect = new CharRect(BORDER*2, BORDER*2, height/4, height/4);
		addComponent(countRect);
		
		modIcon1Rect = new CharRect(width - (BORDER*2 + height/3), BORDER*2, height/3, height/3);
		addComponent(modIcon1Rect);
		
		modIcon2Rect = new CharRect(width - (BORDER*2 + height/3), BORDER*2 + BORDER + height/3, height/3, height/3);
		addComponent(modIcon2Rect);

		// Negative offsets place the marker half outside the top-left corner.
		activeMarkerRect = new CharRect(-height/6, -height/6, height/3, height/3);
		addComponent(activeMarkerRect);
	}
	
	public int getIndex() {
		return idx;
	}
	
	public DMeshComponent handleTouchPress(float x, float y) {
		// Bounds are compared to 0..width and 0..height, so x and y must be relative to this
		// button's origin.
		if(x > -tp && x < width+tp && y > -tp && y < height+tp) {
			return this;
		}
		return null;
	}
	
	void setToEmpty(boolean selected) {
		CharRect.setDMRectangleForChar(' ', iconRect);
		CharRect.setDMRectangleForChar(' ', modIcon1Rect);
		CharRect.setDMRectangleForChar(' ', modIcon2Rect);
		CharRect.setDMRectangleForChar(' ', countRect);
		if(selected) {
			activeMarkerRect.setChar('\u00c3');
		} else {
			activeMarkerRect.setChar(' ');
		}
		// A pct of 0 makes the timer cover the whole inner area.
		pct = 0f;
		timerRect.setBounds(width - BORDER*2, (1 - pct) * (height - BORDER*2));
		if(selected) {
			timerRect.setTile(HUDTiles.tiles[HUDTiles.WHITE]);
		} else {
			timerRect.setTile(HUDTiles.tiles[HUDTiles.GRAY3]);
		}
	}
	
	void setPlainState(int bgColor) {
		bgRect.setTile(HUDTiles.tiles[bgColor]);
		timerRect.setTile(HUDTiles.tiles[bgColor]);
	}
	
	void setState(int newIconId, char newModIconId1, char newModIconId2, boolean newIsSelected, float newPct, int newCount, int newLayout) {
		iconRect.setTile(HUDTiles.tiles[newIconId]);
		modIcon1Rect.setChar(newModIconId1);
		modIcon2Rect.setChar(newModIconId2);
		isSelected = newIsSelected;
		layout = newLayout;
		count = newCount;
		
		char c = ' ';
		// Counts 0 to 9 become the matching digit character, for example 3 + 48 gives '3'. Counts
		// above 9 show '+', and negative counts leave the slot blank.
		if(count >= 0 && count <= 9) {
			c = (char)(count + 48);
		} else if(count > 9) {
			c = '+';
		}
		countRect.setChar(c);
		
		// The potion layout moves the count down to half the button height.
		if(layout == POTION_LAYOUT) {
			countRect.setXY(BORDER*2, height/2);
		} else {
			countRect.setXY(BORDER*2, BORDER*2);
		}
		
		if(isSelected) {
			activeMarkerRect.setChar('\u00c3');
		} else {
			activeMarkerRect.setChar(' ');
		}
		
		// The fill is capped at 1, so the computed timer height never drops below zero.
		pct = Math.min(1, newPct);
		timerRect.setBounds(width - BORDER*2, (1 - pct) * (height - BORDER*2));
		
		if(isSelected) {
			bgRect.setTile(HUDTiles.tiles[HUDTiles.WHITE]);
			timerRect.setTile(HUDTiles.tiles[HUDTiles.GRAY1]);
		} else {
			bgRect.setTile(HUDTiles.tiles[HUDTiles.GRAY3]);
			timerRect.setTile(HUDTiles.tiles[HUDTiles.GRAY4]);
		}
	}
	
}
