package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.playergui.DMeshComponent;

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
		while (player.status.level < RealmsOfFortune.LEVEL_CAP - 1) player.status.addExp(player.status.expForNextLevel());
		player.status.exp = player.status.expForNextLevel() - 1;
		InventoryItem sword = player.status.inventory.addItem(new Sword().create(10, 3, Sword.LG_SWORD));
		player.status.inventory.setReadiedItem(0, sword.inventoryId);
		player.status.inventory.setActiveReadiedItem(0);
		
		// A goblin's kill reaches the cap and brings the purchase mail; another gives nothing.
		killGoblin();
		assertEquals(RealmsOfFortune.LEVEL_CAP, player.status.level);
		assertTrue(player.mailQueue.contains("purchase game"));
		int exp = player.status.exp;
		killGoblin();
		assertEquals(RealmsOfFortune.LEVEL_CAP, player.status.level);
		assertEquals(exp, player.status.exp);
		
		// The mail opens the trial menu; BUY NOW asks for the store page, which no app answers.
		tap(player.gui.mailBtn);
		System.setOut(new PrintStream(printed, true)
		{
			@Override
			public void println(String x)
			{
				console.println(x);
				super.println(x);
			}
		});
		tapRow("BUY NOW");
		Worlds.until(device, () -> printed.toString().contains("no app here answers"), 20000);
		assertTrue(printed.toString(), printed.toString().contains("no app here answers Intent { act=android.intent.action.VIEW dat=market://details/"));
		assertTrue(device.command("wait 300").contains("menu TRIAL VERSION"));
		assertTrue(player.readMailQueue.contains("purchase game"));
		assertFalse(RealmsOfFortune.unlocked);
		assertEquals(RealmsOfFortune.LEVEL_CAP, player.status.level);
	}
	
	/** Puts a goblin in front of the player and swings at it until it dies. */
	void killGoblin() throws Exception
	{
		WorldVector3D at = player.info.transform(new Vector3D(0, -3, 0), new WorldVector3D());
		at.h = rof.terrainExplorer.getTerrainHeight(at.wux, at.wuy);
		Goblin goblin = (Goblin) new Goblin().create(at, new SpawnPointId());
		rof.terrainExplorer.addObject(goblin);
		long end = System.currentTimeMillis() + 30000;
		while (goblin.getHealthPct() > 0 && System.currentTimeMillis() < end) {
			device.command("key SPACE");
			device.command("wait 500");
		}
		// The kill's experience is given when it starts dying; type 5 is a dead goblin.
		Worlds.until(device, () -> goblin.isType(5), 20000);
	}
	
	void tapRow(String text) throws Exception
	{
		String screen = device.command("wait 300");
		for (String line : screen.split("\n")) {
			int at = line.lastIndexOf(" @");
			if (at > 0 && line.substring(0, at).split(" / ")[0].trim().endsWith(text)) {
				String[] xy = line.substring(at + 2).split(",");
				device.command("tap " + xy[0] + " " + xy[1]);
				device.command("wait 300");
				return;
			}
		}
		throw new AssertionError("no row " + text + " on " + screen);
	}
	
	void tap(DMeshComponent c) throws Exception
	{
		device.command("tap " + (int) (c.getX() + c.getWidth() / 2) + " " + (int) (c.getY() + c.getHeight() / 2));
		device.command("wait 300");
	}
}
