/*
 * Level 2 quest for Z1_UNDERWATER features, with the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class CrownOfTheInfallible extends DynaQuest {
	
	public CrownOfTheInfallible(){
		super("infallible", Dungeon.Z1_UNDERWATER,2);
	}
	

}
