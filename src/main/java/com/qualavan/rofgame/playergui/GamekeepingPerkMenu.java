/*
 * Shows the gamekeeping perk list by handing PerkListMenu its title, the gamekeeping description
 * text and the GAMEKEEPING perk category.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class GamekeepingPerkMenu extends PerkListMenu {
	
	public GamekeepingPerkMenu(GameEnvironment gameEnv) {
		super(gameEnv, "GAMEKEEPING PERKS", PerkManager.gamekeepingDesc, Perk.GAMEKEEPING);
	}

}
