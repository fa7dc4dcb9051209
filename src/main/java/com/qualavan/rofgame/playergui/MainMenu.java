/*
 * Builds the top-level game menu: gameplay buttons followed by a system section. Each press is
 * dispatched by button id to a new submenu pushed on the menu manager, and ids with no branch do
 * nothing. Some buttons depend on live state: the skill-points label shows the pending total, the
 * purchase button depends on the unlock flag, and the debug button depends on DebugUtil.debugMode.
 * When a child menu closes, the list is cleared and rebuilt so these reflect any changes made
 * there.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.RealmsOfFortune;

class MainMenu extends MultiMenu
{
	public MainMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		populateItems();
	}

	private void populateItems()
	{
		setHeaderText("MAIN MENU");
		addButton("newitems", null, "v NEW INVENTORY", true);
		addButton("inventory", null, "s ALL INVENTORY", true);
		addButton("alchemy", null, "c ALCHEMY KIT", true);

		// Sums combat 1, combat 2 and trade skill points; for 2, 0 and 1 the label reads "SKILL
		// POINTS (3)", and with no points the count is left out.
		int points = player.status.combat1SkillPoints + player.status.combat2SkillPoints + player.status.tradeSkillPoints;
		if (points>0)
		{
			addButton("skills", null, "Ø SKILL POINTS (" + points + ")", true);
		}
		else
		{
			addButton("skills", null, "Ø SKILL POINTS", true);
		}
		addButton("status", null, "o PLAYER STATUS", true);
		addButton("quests", null, "h QUEST JOURNAL", true);
		
		
		addSecHeader(" \n SYSTEM MENU");

		// Together with the next check, which covers levels at or above LEVEL_CAP, this adds the
		// purchase button whenever the game is not unlocked, at any level.
		if (!RealmsOfFortune.unlocked && player.status.level < RealmsOfFortune.LEVEL_CAP)
		{
			addButton("purchase", null, "PURCHASE GAME", true);
		}

		if (!RealmsOfFortune.unlocked && player.status.level >= RealmsOfFortune.LEVEL_CAP)
		{
			addButton("purchase", null, "PURCHASE GAME", true);
		}
		
		if (DebugUtil.debugMode)
		{
			addButton("debug", null, "DEBUG", true);
		}
		addButton("save", null, "SAVE GAME", true);
		addButton("mail", null, "MESSAGES", true);
		addButton("help", null, "HELP", true);
		addButton("settings", null, "SETTINGS", true);
		addButton("unstick", null, "UNSTICK", true);
		addButton("about", null, "ABOUT", true);

		setFooterText("");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs)
	{
		MultiMenuItem mmi = items.get(idx);
		if ("inventory".equals(mmi.id))
		{
			menuManager.pushMenu(new InventoryMenu(gameEnv));
		}
		else if ("status".equals(mmi.id))
		{
			menuManager.pushMenu(new StatusMenu(gameEnv));
		}
		else if ("alchemy".equals(mmi.id))
		{
			menuManager.pushMenu(new AlchemyMenu(gameEnv));
		}
		else if ("skills".equals(mmi.id))
		{
			menuManager.pushMenu(new PerksMenu(gameEnv));
		}
		else if ("quests".equals(mmi.id))
		{
			menuManager.pushMenu(new QuestsMenu(gameEnv));
		}
		else if ("settings".equals(mmi.id))
		{
			menuManager.pushMenu(new SettingsMenu(gameEnv));
		}
		else if ("save".equals(mmi.id))
		{
			menuManager.pushMenu(new SaveGameMenu(gameEnv));
		}
		else if ("about".equals(mmi.id))
		{
			menuManager.pushMenu(new AboutMenu(gameEnv));
		}
		else if ("debug".equals(mmi.id))
		{
			menuManager.pushMenu(new DebugMenu(gameEnv));
		}
		else if ("newitems".equals(mmi.id))
		{
			menuManager.pushMenu(new NewItemsListMenu(gameEnv));
		}
		else if ("purchase".equals(mmi.id))
		{
			menuManager.pushMenu(new TrialVersionMenu(gameEnv));
		}
		else if ("help".equals(mmi.id))
		{
			menuManager.pushMenu(new HelpMenu(gameEnv));
		}
		else if ("mail".equals(mmi.id))
		{
			menuManager.pushMenu(new MailMainMenu(gameEnv));
		}
		else if ("unstick".equals(mmi.id))
		{
			menuManager.pushMenu(new UnstickMenu(gameEnv));
		}
	}

	public void handleChildClosed(MultiMenu childMenu)
	{
		items.clear();
		populateItems();
	}
}
