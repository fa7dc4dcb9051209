/*
 * Asks whether to write a save checkpoint. CREATE CHECKPOINT requests a save from the player,
 * posts a confirmation message and closes. Any other button only closes the menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class SaveGameMenu extends MultiMenu
{
	public SaveGameMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		
		setHeaderText("SAVE CHECKPOINT");
		
		addButton("yes", null, "CREATE CHECKPOINT", true);
		addButton("no", null, "CANCEL", true);
		addTextArea(" \n THE GAME WILL SAVE AUTOMATICALLY WHEN YOU EXIT, BUT YOU CAN USE THIS FEATURE TO CREATE A CHECKPOINT THAT CAN BE LOADED IN THE RARE EVENT THE AUTOSAVE FILE IS CORRUPTED.");
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment env) 
	{
		if("yes".equals(items.get(idx).id))
		{
			player.requestSave();
			player.addMessage("CHECKPOINT SAVED");
			menuManager.popMenu();
		}
		else
			menuManager.popMenu();
	}

}
