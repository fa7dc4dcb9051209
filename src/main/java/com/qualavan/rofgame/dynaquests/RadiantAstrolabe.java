/*
 * Level 8 quest for Z2_UNDERWATER features, with the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class RadiantAstrolabe extends DynaQuest {
	
	public RadiantAstrolabe(){
		super("astrolabe", Dungeon.Z2_UNDERWATER, 8);
	}
	

}
