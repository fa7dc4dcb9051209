/*
 * Opens the perk list for smithing perks, passing its title, description and perk category to
 * PerkListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class SmithingPerkMenu extends PerkListMenu
{
	public SmithingPerkMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "SMITHING PERKS", PerkManager.smithingDesc, Perk.SMITHING);
	}

}
