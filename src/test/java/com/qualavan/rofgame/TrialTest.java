package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.playergui.Gui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The trial version (no unlock package on the device): experience stops at the level cap, the
 * purchase mail arrives, and its BUY NOW asks the system for the store page. Nothing unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TrialTest
{
	Device device = new Device();
	PrintStream console = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	RealmsOfFortune rof;
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		System.setOut(console);
		device.quit();
	}
	
	@Test
	public void levelCapPurchaseMailAndStorePage() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = rof.player;
		assertFalse(RealmsOfFortune.unlocked);
		
		// One experience point short of the cap, with a good sword in hand.
		device.onGLThread(() -> {
			while (player.status.level < RealmsOfFortune.LEVEL_CAP - 1) player.status.addExp(player.status.expForNextLevel());
			player.status.exp = player.status.expForNextLevel() - 1;
			InventoryItem sword = player.status.inventory.addItem(new Sword().create(10, 3, Sword.LG_SWORD));
			player.status.inventory.setReadiedItem(0, sword.inventoryId);
			player.status.inventory.setActiveReadiedItem(0);
		});
		
		// A goblin's kill reaches the cap and brings the purchase mail; another gives nothing.
		killGoblin();
		assertEquals(RealmsOfFortune.LEVEL_CAP, player.status.level);
		assertTrue(player.mailQueue.contains("purchase game"));
		int exp = player.status.exp;
		killGoblin();
		assertEquals(RealmsOfFortune.LEVEL_CAP, player.status.level);
		assertEquals(exp, player.status.exp);
		
		// The mail opens the trial menu; BUY NOW asks for the store page, which no app answers.
		Worlds.tap(device, player.gui.mailBtn, Gui.menu(device, "TRIAL VERSION"));
		System.setOut(new PrintStream(printed, true)
		{
			@Override
			public void println(String x)
			{
				console.println(x);
				super.println(x);
			}
		});
		Gui.tapRow(device, "BUY NOW", () -> printed.toString().contains("no app here answers"));
		assertTrue(printed.toString(), printed.toString().contains("no app here answers Intent { act=android.intent.action.VIEW dat=market://details/"));
		assertTrue(device.screen().contains("menu TRIAL VERSION"));
		assertTrue(player.readMailQueue.contains("purchase game"));
		assertFalse(RealmsOfFortune.unlocked);
		assertEquals(RealmsOfFortune.LEVEL_CAP, player.status.level);
	}
	
	/** Puts a goblin in front of the player and swings at it until it dies. */
	void killGoblin() throws Exception
	{
		Goblin goblin = new Goblin();
		device.onGLThread(() -> rof.terrainExplorer.addObject(goblin.create(Worlds.ahead(device, 3), new SpawnPointId())));
		Worlds.strike(device, null, () -> goblin.getHealthPct() <= 0);
		// The kill's experience is given when it starts dying; type 5 is a dead goblin.
		Worlds.until(device, () -> goblin.isType(5));
	}
}
