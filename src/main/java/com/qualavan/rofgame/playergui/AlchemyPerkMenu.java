/*
 * A perk list menu for the alchemy group, which passes its title, description text and perk type
 * to PerkListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class AlchemyPerkMenu extends PerkListMenu {

	public AlchemyPerkMenu(GameEnvironment gameEnv) {
		super(gameEnv, "ALCHEMY PERKS", PerkManager.alchemyDesc, Perk.ALCHEMY);
	}	
}
