/*
 * A goods item that cannot be dropped. It answers true only for its own category constant, and its
 * name and description are the same fixed text.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

public class BookOfAncientLies extends GameItem{

	public boolean isCategory(int cat){
		if(cat == GameItem.BOOK_OF_ANCIENT_LIES_CAT){
			return true;
		}
		else{
			return false;
		}
	}

	public boolean isDroppable(){
		return false;
	}

	public int getType(){
		return GameItem.GOODS;
	}
	
	public String getDescription(){
		return "BOOK OF ANCIENT LIES";
	}

	public String getDisplayName(){
		return "BOOK OF ANCIENT LIES";
	}
	
	/**
	 * Returns a fixed sort key instead of one based on the display name.
	 */
	public String getSortName(){
		return "AAA";
	}
}
