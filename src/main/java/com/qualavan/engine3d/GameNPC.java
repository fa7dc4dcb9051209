/*
 * Creature for NPCs: an id, flags for the services offered (magic or weapon stock, quests,
 * library, scholar, smith, rest), quest and inventory lists, and getAttention.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

public interface GameNPC extends Creature {

	int getNPCId();

	boolean hasMagicInventory();
	boolean hasWeaponInventory();

	boolean hasQuests();
	ArrayList<Quest> getQuests();

	boolean hasLibrarySkills();
	boolean hasScholarSkills();
	boolean hasSmithSkills();

	void getAttention();
	
	ArrayList<InventoryItem> getInventory();
	
	boolean hasRestAction();
	
}
