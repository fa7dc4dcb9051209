/*
 * Confirmation menu that nudges the player forward to free them from level geometry.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class UnstickMenu extends MultiMenu
{
	public UnstickMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		
		setHeaderText("UNSTICK");
		addButton("yes",null,"UNSTICK",true);
		addButton("no",null,"CANCEL",true);
		addTextArea(" \n USE THIS IF YOU ARE STUCK IN THE GAME'S GEOMETRY. YOU WILL BE MOVED FORWARD A SMALL AMOUNT. ");
		setFooterText("");
	}
	
	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		if("yes".equals(mmi.id))
		{
			// Moves the player forward by 1.0 in whatever units move uses.
			player.info.move(1.0f);
			// Confirming closes the whole menu stack, while cancel removes only this menu.
			menuManager.closeMenuManager();
		}
		else
		{
			menuManager.popMenu();
		}
	}

}
