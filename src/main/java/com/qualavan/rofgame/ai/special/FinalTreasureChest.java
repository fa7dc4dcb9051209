/*
 * Treasure chest with fixed contents: taking them marks the chest empty in world state, plays the
 * chest sound and grants the BookOfAncientLies. It also records the BOOK_RECOVERED achievement and
 * world-state flag.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.BookOfAncientLies;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

public class FinalTreasureChest extends TreasureChest {

	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Replaces TreasureChest's takeContents without calling it, so the only item is the book.
		this.itemsTaken = true;
		this.gameEnv.setWorldState(this.spid.getStateKey(), "empty");
		this.gameEnv.playSound("chest", this.pos);
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new BookOfAncientLies()));

		this.gameEnv.getPlayer().processAchievement(AchievementId.BOOK_RECOVERED);
		this.gameEnv.setWorldState(QuestWorldStateId.BOOK_RECOVERED, "true");
		
		return items;
	}

}
