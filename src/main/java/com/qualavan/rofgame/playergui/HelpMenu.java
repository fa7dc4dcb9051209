/*
 * Offers a fixed list of help topics, each opening an OkMenu with the text stored under the
 * button's id. Adding a topic needs both an addButton call and a matching branch in
 * handleMenuPress.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

/**
 * Displays help menu
 */
class HelpMenu extends MultiMenu {
	
	public HelpMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		
		setHeaderText("HELP");

        addButton("help.fishing", null, "FISHING", true);
        addButton("help.potions", null, "BREWING POTIONS", true);
        addButton("help.firearms", null, "FIREARMS", true);
        addButton("help.map", null, "MAP USE", true);
        addButton("help.gatestone", null, "GATESTONES", true);
        addButton("help.more", null, "MORE HELP", true);
        
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		// idx indexes the menu items in the order they were added.
		MultiMenuItem mmi = items.get(idx);
		// Each id is also the key passed to AssetManager.getString. An id with no branch does
		// nothing when pressed.
		if( "help.fishing".equals(mmi.id) ){
			menuManager.pushMenu( new OkMenu(gameEnv, "FISHING", "", AssetManager.getString("help.fishing") ) );
        } else if( "help.scope".equals(mmi.id) ){
            menuManager.pushMenu( new OkMenu(gameEnv, "SCOPED WEAPONS", "", AssetManager.getString("help.scope") ) );
        } else if( "help.firearms".equals(mmi.id) ){
            menuManager.pushMenu( new OkMenu(gameEnv, "FIREARMS", "", AssetManager.getString("help.firearms") ) );
        } else if( "help.map".equals(mmi.id) ){
            menuManager.pushMenu( new OkMenu(gameEnv, "MAP USE", "", AssetManager.getString("help.map") ) );
        } else if( "help.gatestone".equals(mmi.id) ){
            menuManager.pushMenu( new OkMenu(gameEnv, "GATESTONES", "", AssetManager.getString("help.gatestone") ) );
        } else if( "help.more".equals(mmi.id) ){
            menuManager.pushMenu( new OkMenu(gameEnv, "MORE HELP", "", AssetManager.getString("help.more") ) );
        } else if( "help.potions".equals(mmi.id) ){
            menuManager.pushMenu( new OkMenu(gameEnv, "BREWING POTIONS", "", AssetManager.getString("help.potions") ) );
        }
		
		
	}


}
