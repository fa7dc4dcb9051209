/*
 * A perk list menu for the archaeology group, which supplies its title, description text and perk
 * type to PerkListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class ArchaeologyPerkMenu extends PerkListMenu {

	public ArchaeologyPerkMenu(GameEnvironment gameEnv) {
		super(gameEnv, "ARCHAEOLOGY PERKS", PerkManager.archaelogyDesc, Perk.ARCHAEOLOGY);
	}	
}
