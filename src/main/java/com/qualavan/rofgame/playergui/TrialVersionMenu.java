/*
 * Shows the trial notice with a buy button and a dismiss button.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class TrialVersionMenu extends MultiMenu
{
	public TrialVersionMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		setHeaderText("TRIAL VERSION");
		addButton("buy",null,"BUY NOW",true);
		addButton("later",null,"MAYBE LATER",true);
		addTextArea(" \n "+AssetManager.getString("trialversion"));
		setFooterText("");
	}
	
	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		// This runs on every press, whichever button was chosen.
		player.readMail("purchase game");
		if("buy".equals(mmi.id))
		{
			// Buying only sends a request; this menu stays open.
			player.sendActionRequest("PURCHASE");
		}
		else
		{
			// Any button other than buy simply returns to the previous menu.
			menuManager.popMenu();
		}
	}
}
