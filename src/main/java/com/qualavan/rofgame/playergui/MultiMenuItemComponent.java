/*
 * Draws one row of a multi-part menu and changes its look to match a MultiMenuItem. The
 * constructor derives every padding, size and position from the row height, then adds five
 * children: a border rectangle, a background rectangle inside it, two text lines and one button
 * text line. The rectangles start at zero size, and updateState sizes them only for BUTTON items,
 * so text rows and section headers show no box.
 */
package com.qualavan.rofgame.playergui;

public class MultiMenuItemComponent extends DMeshContainer {
	static final int BTN_MAX_CHARS = 25; 
	static final int TXT_MAX_CHARS = 28;
	
	int pos;
	
	float TXTPAD;
	float BTNPAD;
	float IBTNPAD;
	float SCALE_BORDER;
	float DRAW_BORDER;
	
	float txtCharSize;
	float btnCharSize;
	
	float btnX;
	float btnY;
	
	float txt1X;
	float txt1Y;
	float txt2X;
	float txt2Y;
	
	float borderX;
	float borderY;
	float borderW;
	float borderH;
	
	float bgX;
	float bgY;
	float bgW;
	float bgH;
	
	DMRectangle borderRect;
	DMRectangle bgRect;
	
	MenuItemText txtLine1;
	MenuItemText txtLine2;
	
	MenuItemText btnLine;
	
	public MultiMenuItemComponent(float x, float y, float width, float height, int pos) {
		setXY(x,y);
		this.pos = pos;
		this.width = width;
		this.height = height;
		
		// SETTINGS
		TXTPAD = 0.1f * height;
		// With height 100 these give TXTPAD 10, BTNPAD 15, IBTNPAD 13.5 and SCALE_BORDER 5, while
		// DRAW_BORDER stays 2 at any height.
		BTNPAD = 0.15f * height;
		IBTNPAD = 0.135f * height;
		SCALE_BORDER = 0.05f * height;
		DRAW_BORDER = 2;
		
		// POPULATE LOCATION, SIZING VARIABLES
		txtCharSize = (height - (TXTPAD * 4)) * 0.5f;
		// With height 100, txtCharSize is (100 - 40) * 0.5 = 30, which leaves room for two text
		// lines with padding, and btnCharSize is 100 - (37 + 30) = 33.
		btnCharSize = height - ((SCALE_BORDER + IBTNPAD) * 2 + (BTNPAD * 2));
		
		btnX = BTNPAD + DRAW_BORDER + IBTNPAD;
		btnY = BTNPAD + DRAW_BORDER + IBTNPAD;
		
		txt1X = TXTPAD;
		txt1Y = TXTPAD;
		
		txt2X = TXTPAD;
		txt2Y = txtCharSize + (TXTPAD * 3);
		
		borderX = BTNPAD;
		borderY = BTNPAD;
		borderW = width - (BTNPAD * 2);
		borderH = height - (BTNPAD * 2);
		
		// The background sits DRAW_BORDER inside the border on every side. With width 300 and
		// height 100, the border is 270 by 70 and the background 266 by 66, which leaves a 2-unit
		// edge of the black border showing.
		bgX = BTNPAD + DRAW_BORDER;
		bgY = BTNPAD + DRAW_BORDER;
		bgW = width - ((BTNPAD * 2) + (DRAW_BORDER * 2));
		bgH = height - ((BTNPAD * 2) + (DRAW_BORDER * 2));
		
		
		// CREATE GRAPHICAL ITEMS AND ADD TO CONTAINER
		
		borderRect = new DMRectangle(borderX,borderY,0,0,HUDTiles.tiles[HUDTiles.BLACK]);
		addComponent(borderRect);
		
		bgRect = new DMRectangle(bgX,bgY,0,0,HUDTiles.tiles[HUDTiles.WHITE]);
		addComponent(bgRect);
		
		txtLine1 = new MenuItemText(txt1X,txt1Y,txtCharSize,TXT_MAX_CHARS);
		addComponent(txtLine1);
		
		txtLine2 = new MenuItemText(txt2X,txt2Y,txtCharSize,TXT_MAX_CHARS);
		addComponent(txtLine2);
		
		btnLine = new MenuItemText(btnX,btnY,btnCharSize,BTN_MAX_CHARS);
		addComponent(btnLine);
		
		// TESTING & DEBUG
		System.out.println("RATIO " + (width / height) + "  " + (btnCharSize / width));
	}
	
	/**
	 * An item type that matches no branch leaves the row as it was, while null clears all text and
	 * collapses both rectangles.
	 */
	public void updateState(MultiMenuItem menuItem) {
		if(menuItem != null) {
			if(menuItem.type == MultiMenuItem.TEXT) {
				txtLine1.setText(menuItem.text1);
				txtLine2.setText(menuItem.text2);
				
				btnLine.setText("");
				borderRect.setBounds(0,0);
				bgRect.setBounds(0,0);
			}
			else if(menuItem.type == MultiMenuItem.BUTTON) {
				txtLine1.setText("");
				txtLine2.setText("");
				
				btnLine.setText(menuItem.text1);
				borderRect.setBounds(borderW,borderH);
				bgRect.setBounds(bgW,bgH);
				// A pressed button gets the GRAY4 background tile, and otherwise WHITE is
				// restored.
				if(menuItem.pressed == false) {
					bgRect.setTile(HUDTiles.tiles[HUDTiles.WHITE]);
				}
				else {
					bgRect.setTile(HUDTiles.tiles[HUDTiles.GRAY4]);
				}
			}
			else if(menuItem.type == MultiMenuItem.SEC_HEADER) {
				txtLine1.setText("");
				txtLine2.setText("");
				
				btnLine.setText(menuItem.text1);
				borderRect.setBounds(0,0);
				bgRect.setBounds(0,0);
			}
		}
		else {
			txtLine1.setText("");
			txtLine2.setText("");
			
			btnLine.setText("");
			borderRect.setBounds(0,0);
			bgRect.setBounds(0,0);
		}
		
	}
	
	public DMeshComponent handleTouchPress(float x, float y) {
		// Coordinates are taken relative to this row, and points on the edges count as outside.
		if(x>0 && x<width && y>0 && y<height) {
			return this;
		}
		return null;
	}
}
