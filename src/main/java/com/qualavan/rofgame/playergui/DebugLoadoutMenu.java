/*
 * A debug submenu with three buttons that apply DebugLoadout presets to the player. After each
 * press it clears and rebuilds its button list.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.DebugLoadout;

class DebugLoadoutMenu extends MultiMenu
{
	public DebugLoadoutMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		populateList();
	}
	
	private void populateList()
	{
		this.setHeaderText("DEBUG LOADOUT");

		this.addButton("miniboss", null, "MINI BOSS", true);
		this.addButton("bigboss", null, "BIG BOSS", true);
		this.addButton("loadout", null, "LEVEL LOADOUT", true);

		this.setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx,GE3DEnvironment gs)
	{
		// Items are looked up by index and matched by id. The boss loadouts add items on top of
		// what the player has, while "loadout" removes every item first.
		MultiMenuItem mmi = this.items.get(idx);
		if ("miniboss".equals(mmi.id))
		{
			DebugLoadout.addMinibossLoadout(player);
		} else if ("bigboss".equals(mmi.id))
		{
			DebugLoadout.addBigbossLoadout(player);	
		} else if ("loadout".equals(mmi.id))
		{
			DebugLoadout.removeAllItems(player);
			DebugLoadout.addLevelLoadout(player);

		} 

		// Rebuilding after the press keeps the same three buttons shown.
		this.items.clear();

		populateList();

	}

}
