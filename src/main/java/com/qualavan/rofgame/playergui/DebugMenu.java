/*
 * A debug menu that changes the player and the world directly: experience, gold, healing, items,
 * respec, spawning, quest state and a deliberate exception. Four entries are left out when
 * DebugUtil.demoMode is set. Each press is matched by item id and then the list is cleared and
 * rebuilt, which refreshes the level and gold shown in the labels. The loadout entry pushes a
 * DebugLoadoutMenu instead of acting itself.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Ghost;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.BookOfAncientLies;
import com.qualavan.rofgame.potions.WaterBreathingPotion;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverBook;
import com.qualavan.rofgame.spells.NethergateSpell;

import java.util.ArrayList;

class DebugMenu extends MultiMenu
{
	public DebugMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		populateList();
	}
	
	private void populateList()
	{
		this.setHeaderText("DEBUG");
		
		// The level and gold in these labels are read when the list is built, so they update only
		// through the rebuild after a press.
		this.addButton("levelup", null, "LEVEL UP (" + player.status.level + ")", true);
		this.addButton("loadout", null, "LOADOUT", true);
		this.addButton("addgold", null, "ADD 1000 GOLD (" + player.status.gold + ")", true);
		this.addButton("heal", null, "HEAL", true);
		this.addButton("clone", null, "CLONE BUG", true);
		this.addButton("spawn", null, "SPAWN", true);
		this.addButton("free", null, "FREE ROAM", true);
		this.addButton("respec", null, "RESPEC", true);
		// Demo mode drops these four entries, so button positions can differ. handleMenuPress
		// dispatches on ids, not positions.
		if(!DebugUtil.demoMode)
		{
			this.addButton("getitems", null, "GET ITEMS", true);
			this.addButton("breath", null, "WATER BREATHING", true);
			this.addButton("gamestate", null, "GAME STATE", true);
			this.addButton("crash", null, "CRASH", true);
		}
		this.setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		MultiMenuItem mmi = this.items.get(idx);
		if ("levelup".equals(mmi.id))
		{
			// Adds one more than the value expForNextLevel returns.
			player.addExp(player.status.expForNextLevel() + 1);
		} else if ("clone".equals(mmi.id))
		{
			// Adds the same player object to the environment a second time.
			gameEnv.addObject(player);
		} else if ("loadout".equals(mmi.id))
		{
			this.menuManager.pushMenu(new DebugLoadoutMenu(gameEnv));

		} else if ("addgold".equals(mmi.id))
		{
			player.status.gold += 1000;
		} else if ("heal".equals(mmi.id))
		{
			// Sets health, mana and stamina to their current maximum attributes.
			player.status.health = player.status.getAttrib(AttributeEnum.HEALTH_MAX);
			player.status.mana = player.status.getAttrib(AttributeEnum.MANA_MAX);
			player.status.stamina = player.status.getAttrib(AttributeEnum.STAMINA_MAX);
			
		} else if ("breath".equals(mmi.id))
		{
			player.status.inventory.addItem(new WaterBreathingPotion().create(12,false));
		} else if ("getitems".equals(mmi.id))
		{
			player.status.inventory.addItem(new NethergateSpell().create(10));

		} else if ("respec".equals(mmi.id))
		{
			player.status.perkman.respec();
		} else if ("gamestate".equals(mmi.id))
		{
			System.out.println("GAME STATE ALTERED");
			// Sets the book-recovered world state, adds a new RecoverBook quest, records the
			// achievement and gives the player a BookOfAncientLies.
			gameEnv.setWorldState(QuestWorldStateId.BOOK_RECOVERED, "true");
			Quest bookRecover = new RecoverBook();
			player.addQuest(bookRecover);
			player.processAchievement(AchievementId.BOOK_RECOVERED);
			ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
			items.add(new InventoryItem(new BookOfAncientLies()));
			player.receiveItems(items);
		} else if ("free".equals(mmi.id))
		{
			System.out.println("FREE ROAM");
			RecoverBook quest = new RecoverBook();
			// Runs processAccept on a fresh RecoverBook quest for this player.
			quest.processAccept(gameEnv,player);
		} else if ("crash".equals(mmi.id))
		{
			System.out.println("CRASH");
			// The exception leaves this method, so the rebuild below is not reached.
			throw new RuntimeException("CRASHING");
		} else if ("spawn".equals(mmi.id))
		{
			gameEnv.addObject(new Ghost().create(player.getPosition(),new SpawnPointId()));
		} 

		// This still runs after a push to the loadout submenu.
		this.items.clear();

		populateList();

	}

}
