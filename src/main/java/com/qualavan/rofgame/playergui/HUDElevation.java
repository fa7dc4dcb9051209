/*
 * Draws a compass-direction and elevation readout beside a map icon inside a framed box.
 * setElevation turns a heading into one of eight sectors and rebuilds the text, size and touch
 * area only when the sector or elevation changes. getElevationStr builds the same text as a single
 * string.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class HUDElevation extends DMeshContainer{
	
	float x1, x2, y1, y2;
	/**
	 * Starting at Integer.MIN_VALUE makes the first setElevation call redraw for any other
	 * elevation, even when the heading falls in sector 0.
	 */
	int elevation = Integer.MIN_VALUE;
	int dir = 0;
	
	int BORDER = 2;
	float PAD = 12;
	float PICPAD = 2;
	int maxChars = 10;
	ArrayList<CharRect> chars = new ArrayList<CharRect>();
	float charH, charW, picH, picW;
	
	DMRectangle borderRect, bgRect, picRect;
	
	public HUDElevation(float cmpHeight){
		PAD = cmpHeight*.2f;
		PICPAD = cmpHeight*.1f;
		charH = cmpHeight - (BORDER*2 + PAD*2);
		charW = charH;
		picH = cmpHeight - (BORDER*2 + PICPAD*2);
		picW = picH;
		
		borderRect = new DMRectangle(0, 0, 0, 0, HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(borderRect);
		bgRect = new DMRectangle(BORDER, BORDER, 0, 0, HUDTiles.tiles[HUDTiles.WHITE]);
		addComponent(bgRect);
		
		picRect = new DMRectangle();
		picRect.setBounds(picW, picH);
		picRect.setXY( BORDER+PICPAD, BORDER+PICPAD);
		addComponent(picRect);
		
		//add direction/elevation characters
		for( int i=0; i < maxChars; i++){
			CharRect newChar = new CharRect(BORDER + PICPAD + picW + PICPAD + i*charW, BORDER + PAD, charW, charH);
			addComponent(newChar);
			chars.add(newChar);
		}
	}
	
	/**
	 * The result is a fixed leading character, then the direction letters, then the elevation only
	 * when it is negative. For example, elevation -35 at 90 degrees gives the direction E followed
	 * by " 35x".
	 */
	public static String getElevationStr( int elevation, int degrees ){

		//map heading to one of eight compass sectors
		int dir = ((degrees+22) % 360 + 360) % 360 ;
		dir = dir / (360/8);
		
		String str="";
		switch(dir){
		case 0: str="N"; break;
		case 1: str="NE"; break;
		case 2: str="E"; break;
		case 3: str="SE"; break;
		case 4: str="S"; break;
		case 5: str="SW"; break;
		case 6: str="W"; break;
		case 7: str="NW"; break;
		}
		
		int meters = elevation;
		// Elevations of zero or more add nothing after the direction.
		if( meters < 0 ) str = str + " " + (-meters) + 'x';
		
		return "\u00c5"+ str;
	}
	
	public void setElevation( int newElevation, int newDegrees ){
		
		boolean elevationChange=false, dirChange=false;
		if( newElevation != elevation){
			elevation = newElevation;
			elevationChange = true;
		}
		
		// The direction is compared by sector, not by raw degrees, so small turns inside one
		// sector cause no redraw.
		int newDir = ((newDegrees+22) % 360 + 360) % 360 ;
		newDir = newDir / (360/8);
		if( newDir != dir){
			dir = newDir;
			dirChange = true;
		}
		
		if( dirChange || elevationChange ){
			picRect.setTile(HUDTiles.tiles[HUDTiles.MAP]);
			
			String str="";
			switch(dir){
			case 0: str="N"; break;
			case 1: str="NE"; break;
			case 2: str="E"; break;
			case 3: str="SE"; break;
			case 4: str="S"; break;
			case 5: str="SW"; break;
			case 6: str="W"; break;
			case 7: str="NW"; break;
			}
			
			int meters = elevation;
			if( meters < 0 )
				str = str + " " + (-meters) + 'x';
			

			char c;
			// Slots past the end of the text are set to spaces so letters from a longer earlier
			// string do not remain. Text beyond maxChars is not shown.
			for( int i=0; i < maxChars; i++){
				
				if( i < str.length() ){
					c = str.charAt(i);
				} else {
					c = ' ';
				}
				
				chars.get(i).setChar(c);
			}
			
			//resize
			width = PICPAD + picW + PICPAD + charW *str.length() + BORDER*2 + PICPAD;
			height = picH + BORDER*2 + PICPAD*2;
			borderRect.setBounds(width, height);
			bgRect.setBounds(width - BORDER*2, height - BORDER*2);

			//touch area extends beyond the visible bounds
			x1 = width * -.2f;
			y1 = height * -.2f;
			x2 = width * 1.2f;
			y2 = height * 1.2f;
			
			redraw();
		}
	}
	
	/**
	 * Places the right edge at x, using the width from the last setElevation that changed
	 * something.
	 */
	public void right(float x, float y){
		setXY(x-width, y);
	}
	
	@Override
	public DMeshComponent handleTouchPress( float x, float y ){
		if( x > x1 && x < x2 && y > y1 && y < y2 ){
			return this;
		}
		return null;
	}
	
}
