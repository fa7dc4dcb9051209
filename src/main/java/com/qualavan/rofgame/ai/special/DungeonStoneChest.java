/*
 * Stone chest that, when emptied, first passes its spawn coordinates to the player's
 * processDynaQuestAchievement and then returns the normal StoneChest contents.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

public class DungeonStoneChest extends StoneChest {

	@Override
	public ArrayList<InventoryItem> takeContents() {
		this.gameEnv.getPlayer().processDynaQuestAchievement(this.spid.sux, this.spid.suy);
		return super.takeContents();
	}
}
