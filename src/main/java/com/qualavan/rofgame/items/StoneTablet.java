/*
 * A quest item that only sets the tablet's name and description text.
 */
package com.qualavan.rofgame.items;

public class StoneTablet extends QuestItem{
	
	public StoneTablet(){
		name = "STONE TABLET";
		description = "A STONE TABLET WITH ENGRAVED WRITING.";
	}
}
