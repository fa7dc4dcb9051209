/*
 * Lays out a framed header row of fixed character slots, with an optional info button at its right
 * end. setText trims the new text and rewrites every slot only when that text differs from what is
 * shown, and showInfo swaps the button's tile.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

class Header extends DMeshContainer{
	float BORDER, PAD, charH, charW;
	String str = "";
	int maxChars;
	
	DMRectangle borderRect, bgRect;
	ArrayList<CharRect> chars = new ArrayList<CharRect>();
	DMRectangle infoBtn;
	
	public Header(float x, float y, float width, float height, boolean showInfo ){
		setXY(x, y);
		
		BORDER = MultiMenuComponent.BORDER;
		// With height 50 and a BORDER of 2, PAD is 14 and charH is 50 - 32 = 18.
		PAD = height*.28f;
		charH = height - (BORDER+PAD)*2;
		charW = charH;
		// Must be set before the width below and the character loop, which creates this many slots.
		maxChars = MultiMenuComponent.HEADER_MAX_CHARS;
		this.width = charW *maxChars;
		this.height = charH;
		
		//create and add background
		borderRect = new DMRectangle(0,0, 0, 0, HUDTiles.tiles[HUDTiles.BLACK]);
		// Here width and height are the constructor parameters, which shadow the fields set just
		// above. The frame therefore matches the size passed in.
		borderRect.setBounds(width, height);
		addComponent(borderRect);
		
		bgRect = new DMRectangle(BORDER,BORDER,  0, 0, HUDTiles.tiles[HUDTiles.GRAY2]);
		bgRect.setBounds(width-BORDER*2, height-BORDER*2);
		addComponent(bgRect);
		
		//add characters
		for( int i=0; i < maxChars; i++){
			CharRect newChar = new CharRect(i*charW + PAD, BORDER + PAD, charW, charH);
			addComponent(newChar);
			chars.add(newChar);
		}
		
		//add info button
		if( showInfo ){
			// The square button fills the inner height and sits against the right inner border.
			float infoBtnSize = height-BORDER*2;
			infoBtn = new InfoButton(width - (BORDER + infoBtnSize ), BORDER, infoBtnSize, infoBtnSize);
			addComponent(infoBtn);
		}
	}
	
	public void setText( String newStr ){
		// A null argument would throw here.
		String trimNewStr = newStr.trim();
		{
			// Unchanged text skips both the slot rewrite and the redraw. The full trimmed string
			// is kept even when it is longer than the number of slots.
			if( !str.equals( trimNewStr )){
				str = trimNewStr;
				char c;
				
				for( int i=0; i < maxChars; i++){
					
					if( i < str.length() ){
						c = str.charAt(i);
					} else {
						c = ' ';
					}
					
					chars.get(i).setChar(c);
				}
				
				redraw();
			}
		}
	}
	
	/**
	 * Only valid when the header was built with showInfo true, otherwise infoBtn is null. Hiding
	 * only changes the tile, so the button still answers touches.
	 */
	public void showInfo(boolean show){
		if(show){
			infoBtn.setTile( HUDTiles.tiles[HUDTiles.INFO] );
		} else {
			infoBtn.setTile( HUDTiles.tiles[HUDTiles.CLEAR] );
		}
	}
	
}
