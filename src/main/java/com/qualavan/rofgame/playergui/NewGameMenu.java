/*
 * Asks for confirmation before starting a new game. The yes button calls player.newGame without
 * closing the menu, and pressing any other item pops it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class NewGameMenu extends MultiMenu {
	
	public NewGameMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		
		setHeaderText("NEW GAME");
		
		addTextArea("ARE YOU SURE YOU WISH TO START A NEW GAME? ALL PROGRESS WILL BE LOST AND A NEW WORLD WILL BE GENERATED.");
		
		addButton("yes",null,"YES, START NEW GAME",true);
		addButton("no",null,"NO, CANCEL",true);
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if("yes".equals(mmi.id)) {
			player.newGame();
		}
		else {
			menuManager.popMenu();
		}
	}
}
