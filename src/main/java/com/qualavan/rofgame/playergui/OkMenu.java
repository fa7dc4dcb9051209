/*
 * A message box with a header, a footer, text preceded by a blank line, and an OK button that
 * closes it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class OkMenu extends MultiMenu {
	
	public OkMenu(GameEnvironment gameEnv, String header, String footer, String txt) {
		super(gameEnv);
		
		setHeaderText(header);
		
		addButton("ok",null,"OK",true);
		
		addTextArea(" \n " + txt);
		
		setFooterText(footer);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		
		if("ok".equals(mmi.id)) {
			menuManager.popMenu();
		}
	}
}
