/*
 * Level 14 quest for Z4_STANDARD features, with the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class Vivisection extends DynaQuest {
	
	public Vivisection(){
		super("vivisection", Dungeon.Z4_STANDARD, 14);
	}
	

}
