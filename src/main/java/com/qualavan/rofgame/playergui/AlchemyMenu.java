/*
 * An alchemy kit hub with three buttons that each push a list menu: healing formulas, poisons and
 * ingredients. When any child closes, the list is cleared and rebuilt, because populateItems
 * appends rather than replaces.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class AlchemyMenu extends MultiMenu {

	public AlchemyMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}	
	
	void populateItems() {
		setHeaderText("ALCHEMY KIT");
		
		addButton("healing", null, "c HEALING", true);
		addButton("poisons", null, "c POISONS", true);
		addButton("ingredients", null, "u INGREDIENTS", true);
		
		setFooterText("");
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		// Buttons are matched by their id, so a press on any other entry does nothing.
		MultiMenuItem mmi = items.get(idx);
		
		if("healing".equals(mmi.id)) {
			menuManager.pushMenu(new HealingFormulaListMenu(gameEnv));
		} else if("poisons".equals(mmi.id)) {
			menuManager.pushMenu(new PoisonFormulaListMenu(gameEnv));
		} else if("ingredients".equals(mmi.id)) {
			menuManager.pushMenu(new IngredientsListMenu(gameEnv));
		}
	}	
	
	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateItems();
	}

}
