/*
 * Builds the top menu for talking to an NPC, with a quests section followed by a services section,
 * and opens the matching submenu when a button is pressed. Each section's buttons are staged in
 * btnListTmp, so the section header can be added ahead of them only when the section has at least
 * one button. Quest buttons store an index into player.quests or npc.getQuests(), so those lists
 * must stay unchanged until the press. handleChildClosed rebuilds the whole menu after every
 * submenu closes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

public class NPCMainMenu extends MultiMenu {
	GameNPC npc;
	
	public NPCMainMenu(GameEnvironment gameEnv, GameNPC npc) {
		super(gameEnv);
		this.npc = npc;
		populateItems();
	}
	
	private void populateItems() {
		setHeaderText(npc.getDisplayName());
		
		btnListTmp.clear();
		
		// Add all turn-in-able quests
		ArrayList<Quest> playerQuests = player.quests;
		int questsSize = playerQuests.size();
		for(int i=0; i<questsSize; i++) {
			Quest quest = playerQuests.get(i);
			
			if(quest.getState() == Quest.TURN_IN && quest.getNPCTurnInId() == npc.getNPCId()) {
				addButtonTmp("turninquest",new Integer(i),"h " + quest.getTitle(),true);
			}
		}
		
		// Add quests available for acquisition
		ArrayList<Quest> npcQuests = npc.getQuests();
		questsSize = npcQuests.size();
		for(int i=0; i<questsSize; i++) {
			Quest quest = npcQuests.get(i);
			
			if(player.hasQuest(quest) == false) {
				// Talk quests and other quests get different leading glyphs, and only the other
				// quests show their level.
				if(quest.isTalk()) {
					addButtonTmp("viewquest",new Integer(i),"\u00D1 " + quest.getTitle(),true);
				}
				else {
					addButtonTmp("viewquest",new Integer(i),"\u00D0 " + quest.getTitle() + " (L" + quest.getLevel() + ")",true);
				}
			}
		}
		
		// Insert QUESTS header if quests exist
		if(btnListTmp.size() > 0) {
			addSecHeader("QUESTS & ADVICE");
		}
		
		// Write quest data into the menu
		addAllTmpButtons();
		
		// Emptying the staging list here makes the next size check count only service buttons.
		btnListTmp.clear();
		
		
		// Add interactive actions in menu
		
		if(npc.hasScholarSkills()) {
			addButtonTmp("improve",null,"IMPROVE SPELLS",true);
			addButtonTmp("identify",null,"IDENTIFY ITEMS",true);
		}
		
		boolean hasInventory;
		// Buy and sell both appear whenever the NPC has a magic or weapon inventory.
		if(npc.hasMagicInventory() == true || npc.hasWeaponInventory() == true) {
			hasInventory = true;
		}
		else {
			hasInventory = false;
		}
		
		if(hasInventory) {
			addButtonTmp("buy",null,"BUY GOODS",true);
		}
		if(hasInventory) {
			addButtonTmp("sell",null,"SELL GOODS",true);
		}
		if(npc.hasSmithSkills()) {
			addButtonTmp("upgrade",null,"UPGRADE ITEMS",true);
			addButtonTmp("repair",null,"REPAIR ITEMS",true);
		}
		if(npc.hasRestAction()) {
			addButtonTmp("rest",null,"REST",true);
		}
		if(npc.hasLibrarySkills()) {
			addButtonTmp("research",null,"RESEARCH ARTIFACTS",true);
			addButtonTmp("identifywithbooks",null,"IDENTIFY ITEMS",true);
		}
		
		// Insert SERVICES header if services exist
		if(btnListTmp.size() > 0) {
			addSecHeader("SERVICES");
		}
		
		// Write service data into menu
		addAllTmpButtons();
		
		// Smith skills take priority: an NPC with both smith and library skills shows ore, and
		// only NPCs with neither show gold.
		if(npc.hasSmithSkills()) {
			setFooterText("ORE: " + player.status.ore);
		}
		else if(npc.hasLibrarySkills()) {
			setFooterText(" ");
		}
		else {
			setFooterText("GOLD: " + player.status.gold);
		}
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		// A press whose id matches no branch does nothing.
		if("buy".equals(mmi.id)) {
			menuManager.pushMenu(new BuyMerchantInventoryMenu(gameEnv,npc));
		}
		else if("sell".equals(mmi.id)) {
			menuManager.pushMenu(new SellInventoryMenu(gameEnv));
		}
		else if("rest".equals(mmi.id)) {
			menuManager.pushMenu(new RestMenu(gameEnv));
		}
		else if("upgrade".equals(mmi.id)) {
			menuManager.pushMenu(new UpgradeListMenu(gameEnv,false));
		}
		else if("repair".equals(mmi.id)) {
			menuManager.pushMenu(new RepairListMenu(gameEnv));
		}
		else if("improve".equals(mmi.id)) {
			// Spell improvement reuses UpgradeListMenu with true, while the smith's upgrade passes
			// false.
			menuManager.pushMenu(new UpgradeListMenu(gameEnv,true));
		}
		else if("identify".equals(mmi.id)) {
			// This opens the paid identify menu; the library's identify button opens the free
			// NPCIdentifyWithBooksMenu.
			menuManager.pushMenu(new NPCIdentifyItemsMenu(gameEnv));
		}
		else if("viewquest".equals(mmi.id)) {
			int questIdx = ((Integer)mmi.data).intValue();
			menuManager.pushMenu(new NPCQuestDetailMenu(gameEnv,npc.getQuests().get(questIdx)));
		}
		else if("turninquest".equals(mmi.id)) {
			int questIdx = ((Integer)mmi.data).intValue();
			menuManager.pushMenu(new NPCQuestTurnInMenu(gameEnv,player.quests.get(questIdx)));
		}
		else if("research".equals(mmi.id)) {
			menuManager.pushMenu(new NPCResearchArtifactsMenu(gameEnv));
		}
		else if("identifywithbooks".equals(mmi.id)) {
			menuManager.pushMenu(new NPCIdentifyWithBooksMenu(gameEnv));
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateItems();
	}
	
	/**
	 * This initializer is declared after the methods, but it still runs before the constructor
	 * body, so the list exists when the constructor calls populateItems.
	 */
	ArrayList<ButtonInfo> btnListTmp = new ArrayList<ButtonInfo>();
	
	private void addButtonTmp(String id, Object data, String text, boolean enabled) {
		btnListTmp.add(new ButtonInfo(id,data,text,enabled));
	}
	
	private void addAllTmpButtons() {
		for(int i=0; i<btnListTmp.size(); i++) {
			btnListTmp.get(i).addToMenu();
		}
	}
	
	/**
	 * As an inner class, each ButtonInfo calls addButton on the enclosing menu when it is added.
	 */
	class ButtonInfo {
		String id;
		Object data;
		String text;
		boolean enabled;
		
		ButtonInfo(String id, Object data, String text, boolean enabled) {
			this.id = id;
			this.data = data;
			this.text = text;
			this.enabled = enabled;
		}
		
		void addToMenu() {
			addButton(id,data,text,enabled);
		}
	}
}
