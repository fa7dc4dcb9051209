/*
 * Lists every entry of the player's read-mail queue as a button whose data is the message's text
 * id and whose title comes from AssetManager. A press opens MailDetailMenu for that id, except
 * "purchase game", which opens the trial-version screen through the menu manager. Closing a child
 * rebuilds the list so it matches the queue at that moment.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class MailMainMenu extends MultiMenu
{
	public MailMainMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		populateItems();
	}

	private void populateItems()
	{
		setHeaderText("MESSAGES");
		String title;
		String txtId;
		
		int readMailSize = player.readMailQueue.size();
		for (int i=0; i<readMailSize; i++)
		{
			txtId = player.readMailQueue.get(i);
			title = AssetManager.getString(txtId + " msg title");
			addButton("mail", txtId, "t " + title.toUpperCase(), true);
		}
		
		setFooterText(" ");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		if ("mail".equals(mmi.id))
		{
			String txtId = (String)mmi.data;
			if ("purchase game".equals(txtId))
			{
				menuManager.openTrialVersion(gameEnv);
			}
			else
			{
				menuManager.pushMenu(new MailDetailMenu(gameEnv, txtId));
			}
		}
	}

	public void handleChildClosed(MultiMenu childMenu)
	{
		items.clear();
		populateItems();
	}
}
