/*
 * A confirmation menu: the "yes" item exits through GE3DEnvironment.exit, and any other pressed
 * item pops this menu from the menu manager.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class ExitGameMenu extends MultiMenu
{
	public ExitGameMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		setHeaderText("EXIT GAME");
		this.addButton("yes", null, "YES, EXIT GAME", true);
		this.addButton("no", null, "NO, CANCEL", true);
		this.addTextArea(" \n EXIT REALMS OF FORTUNE? YOUR PROGRESS WILL BE AUTOMATICALLY SAVED.");
		
		this.setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		// Matches on the id of the item at the pressed index.
		if ("yes".equals(this.items.get(idx).id))
		{
			gs.exit();
		} else
		{
			this.menuManager.popMenu();
		}
	}

}
