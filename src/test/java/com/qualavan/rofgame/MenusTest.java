package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.AndroidGE3DGame;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.playergui.PlayerGUI;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 21: the main menu (the menu key) and its rows, tapped at the points the screen gives for
 * them, as a player does; the list is dragged up to reach the rows below the six shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenusTest
{
	Device device = new Device();
	RealmsOfFortune rof;
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void mainMenuSkillsStatusJournalHelpAboutSettingsUnstickAndExit() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = rof.player;
		
		// A new player has a point to spend on each group of skills; the first sword perk takes it.
		Perk fundamentals = player.status.perkman.perks.get(0);
		int points = player.status.combat1SkillPoints, sword = player.status.getBaseSwordSkill();
		input("menu", menu("MAIN MENU"));
		tapRow("SKILL POINTS", menu("SKILLS"));
		tapRow("SWORDS", menu("SWORD PERKS"));
		tapRow("FUNDAMENTALS", menu("FUNDAMENTALS"));
		tapRow("ADD POINT", menu("SWORD PERKS"));
		assertEquals(1, fundamentals.getPointsAllocated());
		assertEquals(points - 1, player.status.combat1SkillPoints);
		assertEquals(sword + 1, player.status.getBaseSwordSkill());
		input("back", menu("SKILLS"));
		input("back", menu("MAIN MENU"));
		
		tapRow("PLAYER STATUS", menu("STATUS"));
		assertTrue(device.screen(), device.screen().contains("LEVEL: 1 ") && device.screen().contains("GOLD: " + player.status.gold + " "));
		input("back", menu("MAIN MENU"));
		
		tapRow("QUEST JOURNAL", menu("QUEST JOURNAL"));
		tapRow(player.quests.get(0).getTitle(), menu("CHALLENGE"));
		input("back", menu("QUEST JOURNAL"));
		input("back", menu("MAIN MENU"));
		
		// The help pages are texts of strings.txt.
		tapRow("HELP", menu("HELP"));
		tapRow("FISHING", menu("FISHING"));
		assertTrue(AssetManager.getString("help.fishing").startsWith("LOOK AT DEEP WATER"));
		assertTrue(device.screen(), device.screen().contains("LOOK AT DEEP WATER"));
		tapRow("OK", menu("HELP"));
		input("back", menu("MAIN MENU"));
		
		tapRow("ABOUT", menu("ABOUT"));
		assertTrue(device.screen(), device.screen().contains("FREE TRIAL VERSION") && device.screen().contains("SEED: " + player.getWorldSeed()));
		input("back", menu("MAIN MENU"));
		
		tapRow("SETTINGS", menu("SETTINGS"));
		tapRow("MUSIC", () -> !player.getMusicOn());
		tapRow("SOUND", () -> !player.getSoundOn());
		assertTrue(device.screen(), device.screen().contains("( ) MUSIC") && device.screen().contains("( ) SOUND"));
		// The Xperia layout rebuilds the HUD (which closes the menus): the hotbar becomes one row
		// along the bottom of the screen.
		float leftColumnY = player.gui.hotBarBtn[0].getY();
		tapRow("XPERIA UI", () -> player.getXperiaMode());
		Worlds.until(device, () -> player.gui.guiMode == PlayerGUI.STD_MODE && player.gui.hotBarBtn[0].getY() != leftColumnY, 30000);
		assertEquals(player.gui.hotBarBtn[0].getY(), player.gui.hotBarBtn[5].getY(), 0.01f);
		assertTrue(player.gui.hotBarBtn[0].getY() > 400);
		
		// Unstick moves the player a unit forward and closes the menus.
		WorldVector3D stuck = new WorldVector3D();
		stuck.setTo(player.getPosition());
		input("menu", menu("MAIN MENU"));
		tapRow("UNSTICK", menu("UNSTICK"));
		tapRow("UNSTICK", menu(null));
		assertEquals(1f, player.getPosition().calcDistance2D(stuck), 0.05f);
		
		// Exit game (the back key) asks first; cancelling keeps the game running.
		input("back", menu("EXIT GAME"));
		tapRow("NO, CANCEL", menu(null));
		assertTrue(device.top() instanceof AndroidGE3DGame);
	}
	
	/**
	 * Gives the input until the game has taken it: a frame that loads (models drawn for the first
	 * time, new sectors) drops input, as under the loading spinner on a device.
	 */
	void input(String command, BooleanSupplier taken) throws Exception
	{
		for (long end = System.currentTimeMillis() + 30000; ; ) {
			awaitSteady();
			device.command(command);
			for (long retry = System.currentTimeMillis() + 3000; System.currentTimeMillis() < retry; device.waitFor(50)) {
				if (taken.getAsBoolean()) return;
			}
			assertTrue("not taken: " + command + "\n" + device.screen(), System.currentTimeMillis() < end);
		}
	}
	
	/** Lets a few frames pass until the game is not loading. */
	void awaitSteady() throws Exception
	{
		int frames = device.frames;
		Worlds.until(device, () -> device.frames > frames + 3 && !rof.showLoadingAnim && AssetManager.modelLoadList.isEmpty(), 30000);
	}
	
	/** Whether the menu with the header is open (for null: the game without a menu). */
	BooleanSupplier menu(String header)
	{
		return () -> {
			try {
				return header == null ? player.gui.guiMode == PlayerGUI.STD_MODE : device.screen().contains("menu " + header + "\n");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		};
	}
	
	/**
	 * Taps the open menu's row showing the text, at the point the screen gives for it; while the
	 * row is below the six shown, drags the list up by four rows from its last row.
	 */
	void tapRow(String text, BooleanSupplier taken) throws Exception
	{
		Pattern rows = Pattern.compile("\n *([^\n]*) @(\\d+),(\\d+)(?=\n)");
		for (int drags = 0; drags < 6; drags++) {
			awaitSteady();
			Matcher row = rows.matcher(device.screen());
			String x = null, y = null;
			while (row.find()) {
				x = row.group(2);
				y = row.group(3);
				if (row.group(1).contains(text)) {
					input("tap " + x + " " + y, taken);
					return;
				}
			}
			String top = x + " " + (Integer.parseInt(y) - 260);
			input("down " + x + " " + y, () -> true);
			input("move " + top, () -> true);
			input("up " + top, () -> true);
		}
		throw new AssertionError(text + " not in " + device.screen());
	}
}
