package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.AndroidGE3DGame;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.playergui.Gui;
import com.qualavan.rofgame.playergui.PlayerGUI;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main menu (the menu key) and its rows, tapped at the points the screen gives for
 * them, as a player does; the list is dragged up to reach the rows below the six shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenusTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void mainMenuSkillsStatusJournalHelpAboutSettingsUnstickAndExit() throws Exception
	{
		ROFPlayer player = Worlds.newWorld(device).player;
		
		// A new player has a point to spend on each group of skills; the first sword perk takes it.
		Perk fundamentals = player.status.perkman.perks.get(0);
		// Values are read before spending the point, so each change can be checked as exactly one.
		int points = player.status.combat1SkillPoints, sword = player.status.getBaseSwordSkill();
		Worlds.input(device, "menu", menu("MAIN MENU"));
		Gui.tapRow(device, "SKILL POINTS", menu("SKILLS"));
		Gui.tapRow(device, "SWORDS", menu("SWORD PERKS"));
		Gui.tapRow(device, "FUNDAMENTALS", menu("FUNDAMENTALS"));
		Gui.tapRow(device, "ADD POINT", menu("SWORD PERKS"));
		assertEquals(1, fundamentals.getPointsAllocated());
		assertEquals(points - 1, player.status.combat1SkillPoints);
		assertEquals(sword + 1, player.status.getBaseSwordSkill());
		Worlds.input(device, "back", menu("SKILLS"));
		Worlds.input(device, "back", menu("MAIN MENU"));
		
		Gui.tapRow(device, "PLAYER STATUS", menu("STATUS"));
		assertTrue(device.screen(), device.screen().contains("LEVEL: 1 ") && device.screen().contains("GOLD: " + player.status.gold + " "));
		Worlds.input(device, "back", menu("MAIN MENU"));
		
		Gui.tapRow(device, "QUEST JOURNAL", menu("QUEST JOURNAL"));
		// The first quest's journal page has the header CHALLENGE.
		Gui.tapRow(device, player.quests.get(0).getTitle(), menu("CHALLENGE"));
		Worlds.input(device, "back", menu("QUEST JOURNAL"));
		Worlds.input(device, "back", menu("MAIN MENU"));
		
		// The help pages are texts of strings.txt.
		Gui.tapRow(device, "HELP", menu("HELP"));
		Gui.tapRow(device, "FISHING", menu("FISHING"));
		// The help text is checked both in the string table and on screen.
		assertTrue(AssetManager.getString("help.fishing").startsWith("LOOK AT DEEP WATER"));
		assertTrue(device.screen(), device.screen().contains("LOOK AT DEEP WATER"));
		Gui.tapRow(device, "OK", menu("HELP"));
		Worlds.input(device, "back", menu("MAIN MENU"));
		
		Gui.tapRow(device, "ABOUT", menu("ABOUT"));
		assertTrue(device.screen(), device.screen().contains("FREE TRIAL VERSION") && device.screen().contains("SEED: " + player.getWorldSeed()));
		Worlds.input(device, "back", menu("MAIN MENU"));
		
		Gui.tapRow(device, "SETTINGS", menu("SETTINGS"));
		// Each tap toggles its setting off.
		Gui.tapRow(device, "MUSIC", () -> !player.getMusicOn());
		Gui.tapRow(device, "SOUND", () -> !player.getSoundOn());
		assertTrue(device.screen(), device.screen().contains("( ) MUSIC") && device.screen().contains("( ) SOUND"));
		// The Xperia layout rebuilds the HUD (which closes the menus): the hotbar becomes one row
		// along the bottom of the screen.
		float leftColumnY = player.gui.hotBarBtn[0].getY();
		Gui.tapRow(device, "XPERIA UI", () -> player.getXperiaMode());
		// Wait for both: the menus closed and the hotbar moved.
		Worlds.until(device, () -> player.gui.guiMode == PlayerGUI.STD_MODE && player.gui.hotBarBtn[0].getY() != leftColumnY);
		// Slots 0 and 5 share one y, so the hotbar is a single row.
		assertEquals(player.gui.hotBarBtn[0].getY(), player.gui.hotBarBtn[5].getY(), 0.01f);
		// Below y 400 on the 480-px screen means along the bottom.
		assertTrue(player.gui.hotBarBtn[0].getY() > 400);
		
		// Unstick moves the player a unit forward and closes the menus.
		WorldVector3D stuck = new WorldVector3D();
		stuck.setTo(player.getPosition());
		Worlds.input(device, "menu", menu("MAIN MENU"));
		Gui.tapRow(device, "UNSTICK", menu("UNSTICK"));
		// `menu(null)` waits until no menu is open.
		Gui.tapRow(device, "UNSTICK", menu(null));
		// The move is 1 unit across the ground, within 0.05.
		assertEquals(1f, player.getPosition().calcDistance2D(stuck), 0.05f);
		
		// Exit game (the back key) asks first; cancelling keeps the game running.
		Worlds.input(device, "back", menu("EXIT GAME"));
		Gui.tapRow(device, "NO, CANCEL", menu(null));
		// After cancelling, the game activity is still on top.
		assertTrue(device.top() instanceof AndroidGE3DGame);
	}
	
	BooleanSupplier menu(String header)
	{
		return Gui.menu(device, header);
	}
}
