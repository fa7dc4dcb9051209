/*
 * Shows three toggles read from the player: UI mode, music and sound. A press flips the matching
 * setting on the player, then clears and rebuilds the buttons so their marks match the new state.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class SettingsMenu extends MultiMenu
{
	public SettingsMenu(GameEnvironment gameEnv)
	{
		super(gameEnv);
		populateList();
	}
	
	private void populateList()
	{
		setHeaderText("SETTINGS");
		
		// Each label puts the character 'b' in parentheses when the setting is on and a space when
		// it is off.
		char xperiaCheck = ' ';
		if(player.getXperiaMode())
			xperiaCheck = 'b';	
		addButton("xperia", null, "("+xperiaCheck+") XPERIA UI", true);
		
		char musicCheck = ' ';
		if(player.getMusicOn())
			musicCheck = 'b';
		addButton("music", null, "("+musicCheck+") MUSIC", true);
		
		char soundCheck = ' ';
		if(player.getSoundOn())
			soundCheck = 'b';
		addButton("sound", null, "("+soundCheck+") SOUND", true);
		
		
		setFooterText("");
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment env) 
	{
		boolean yes = true;
		boolean no = false;
		MultiMenuItem mmi = items.get(idx);
		
		if("music".equals(mmi.id))
			player.setMusicOn(!player.getMusicOn()?yes:no);
		else if("sound".equals(mmi.id))
			player.setSoundOn(!player.getSoundOn()?yes:no);
		else if("xperia".equals(mmi.id))
		{
			player.setXperiaMode(player.getXperiaMode()?no:yes);
			// Switching UI mode also sets the player's gui guiInit flag to false. The other two
			// toggles leave it untouched.
			player.gui.guiInit = false;
		}
		
		// This runs after every press, even an unrecognised one, so the labels always reflect the
		// current settings.
		items.clear();
		populateList();
	}
	
}
