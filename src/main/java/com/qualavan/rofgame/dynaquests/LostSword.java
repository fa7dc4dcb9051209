/*
 * Level 2 quest for Z1_CAVE features, with the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class LostSword extends DynaQuest {
	
	public LostSword(){
		super("lost sword", Dungeon.Z1_CAVE, 2);
	}
	

}
