/*
 * Limits the formula list to potions of the healer sphere. Those items still have to pass the
 * parent's own filter.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BasePotion;

class HealingFormulaListMenu extends FormulaListMenu {

	public HealingFormulaListMenu(GameEnvironment gameEnv) {
		super(gameEnv, "HEALING");
	}

	@Override
	protected boolean showInList(InventoryItem itm){
		if( itm.info instanceof BasePotion && ((BasePotion)itm.info).alcSphere == BasePotion.HEALER_SPHERE )
			return super.showInList(itm);
		return false;
	}
	
}
