/*
 * Builds a fixed about screen in its constructor: one text area with the edition label, game
 * version and current world seed, and a second with the credits. No presses are handled.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.RealmsOfFortune;

class AboutMenu extends MultiMenu {
	public AboutMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		setHeaderText("ABOUT");

		String txt = "";
		
		// The edition label is read once here, so it reflects the unlocked flag as it was when the
		// menu was opened.
		if(RealmsOfFortune.unlocked) {
			txt += "UNLOCKED VERSION"; 
		} else {
			txt += "FREE TRIAL VERSION"; 
		}
		
		txt += " \n ";		
		txt += "REALMS OF FORTUNE " + RealmsOfFortune.version + " \n ";
		txt += "SEED: " + player.getWorldSeed();
		addTextArea(txt);
		
		addTextArea("DESIGN:  ALEX MORGAN \n 3D ART:  SAM RIVERS \n CODE:    ALEX MORGAN \n MUSIC:   JORDAN BLAKE \n 2D ART:  CASEY REED \n ICONS:   TAYLOR QUINN \n \n WWW.GAME.EXAMPLE");
		setFooterText("");
	}	
	
}
