/*
 * Shows a quest's turn-in message with one button that completes the quest, plays a sound at the
 * player's position and closes the menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

class NPCQuestTurnInMenu extends MultiMenu {
	Quest quest;
	
	public NPCQuestTurnInMenu(GameEnvironment gameEnv, Quest quest) {
		super(gameEnv);
		
		this.quest = quest;
		
		setHeaderText("QUEST");
		
		addButton("turnin",null,"TURN IN QUEST",true);
		
		addTextArea(" \n " + quest.getTurnInMessage());
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if("turnin".equals(mmi.id)) {
			quest.processTurnIn(gameEnv, player);
			gameEnv.playSound("ding", player.getPosition());
			menuManager.popMenu();
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// When any child menu opened from here closes, this menu closes too, so control returns
		// past it.
		menuManager.popMenu();
	}
	
}
