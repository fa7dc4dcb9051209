/*
 * Level 10 quest for Z3_STANDARD features, with the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class DeathMask extends DynaQuest {
	
	public DeathMask(){
		super("death mask", Dungeon.Z3_STANDARD,	10);
	}
	

}
