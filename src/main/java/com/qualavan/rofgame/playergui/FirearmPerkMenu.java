/*
 * A PerkListMenu titled "FIREARM PERKS", built from PerkManager.firearmDesc and Perk.FIREARMS.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class FirearmPerkMenu extends PerkListMenu
{
	public FirearmPerkMenu(GameEnvironment gameEnv)
	{
		super(gameEnv, "FIREARM PERKS", PerkManager.firearmDesc, Perk.FIREARMS);
	}
}
