/*
 * Sword perk list, passing the title, PerkManager's sword description and the SWORDS category to
 * PerkListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class SwordPerkMenu	extends PerkListMenu
	{
	public			SwordPerkMenu(GameEnvironment gameEnv)
		{
		super(gameEnv, "SWORD PERKS", PerkManager.swordDesc, Perk.SWORDS);
		}
	}
