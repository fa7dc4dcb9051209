/*
 * Level 9 quest for Z3_CAVE features, with the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class Tapestry extends DynaQuest {
	
	public Tapestry(){
		super("tapestry", Dungeon.Z3_CAVE, 9);
	}
	

}
