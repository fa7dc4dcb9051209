/*
 * Level 6 quest for Z2_STANDARD features, with the default gold reward.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;

public class UrnOfTheFallen extends DynaQuest {
	
	public UrnOfTheFallen(){
		super("urn", Dungeon.Z2_STANDARD, 6);
	}
	

}
