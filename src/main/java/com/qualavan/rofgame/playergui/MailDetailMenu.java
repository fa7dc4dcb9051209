/*
 * Shows one message whose title and body come from AssetManager.getString under txtId plus " msg
 * title" or " msg text", both upper-cased. Whether the player presses OK or goes back,
 * player.readMail records the message before the menu closes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class MailDetailMenu extends MultiMenu
{
	String txtId;
	
	public MailDetailMenu(GameEnvironment gameEnv, String txtId)
	{
		super(gameEnv);
		this.txtId = txtId;
		String title = AssetManager.getString(txtId + " msg title");
		setHeaderText("MESSAGE");
		addButton("ok", null, "OK", true);
		addSecHeader(title.toUpperCase());
		addTextArea(AssetManager.getString(txtId + " msg text").toUpperCase() +
			 " \n \n " +	"YOU CAN REVIEW THIS MESSAGE AT ANY TIME BY GOING TO THE MAIN MENU AND SELECTING \"MESSAGES\".");
			
		setFooterText(" ");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		if ("ok".equals(mmi.id))
		{
			player.readMail(txtId);
			menuManager.popMenu();
		}
	}

	public void handleBackButton(GE3DEnvironment gs)
	{
		player.readMail(txtId);
		super.handleBackButton(gs);
	}
}
