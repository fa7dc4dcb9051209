/*
 * Shows a quest offered by an NPC with its description and one action button, and closes itself
 * after the action. Talk entries are turned in at once and then recorded with addQuest, while
 * other quests are only added.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

class NPCQuestDetailMenu extends MultiMenu {
	Quest quest;
	
	public NPCQuestDetailMenu(GameEnvironment gameEnv, Quest quest) {
		super(gameEnv);
		
		this.quest = quest;
		
		if(quest.isTalk()) {
			setHeaderText("TALK");
			
			addButton("journal",null,"ADD TO JOURNAL",true);
		}
		else {
			setHeaderText("QUEST");
			
			addButton("accept",null,"ACCEPT QUEST",true);
		}
		
		addTextArea(" \n " + quest.getDescription(player));
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if("accept".equals(mmi.id)) {
			player.addQuest(quest);
			menuManager.popMenu();
		}
		else if("journal".equals(mmi.id)) {
			quest.processTurnIn(gameEnv, player);
			player.addQuest(quest);
			menuManager.popMenu();
		}
	}
	
}
