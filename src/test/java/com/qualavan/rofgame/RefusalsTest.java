package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.playergui.ActionButton;
import com.qualavan.rofgame.playergui.GUI2DElement;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A harmless mistake the game refuses: readying a third firearm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RefusalsTest
{
	Device device = new Device();
	RealmsOfFortune rof;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void aThirdFirearmIsNotReadied() throws Exception
	{
		rof = Worlds.newWorld(device);
		EntityInventory inventory = rof.player.status.inventory;
		// Two pistols ready on the right hand side of the hotbar, and a rifle in the pack.
		final boolean[] done = { false };
		rof.player.guiElem.add(new GUI2DElement() {
			@Override
			public void update(long timeElapsed)
			{
				if (!done[0]) {
					inventory.setReadiedItem(3, inventory.addItem(new Firearm().create(1, 1, Firearm.PISTOL)).inventoryId);
					inventory.setReadiedItem(4, inventory.addItem(new Firearm().create(1, 1, Firearm.PISTOL)).inventoryId);
					inventory.addItem(new Firearm().create(1, 1, Firearm.RIFLE));
				}
				done[0] = true;
				active = false;
			}
		});
		Worlds.until(device, () -> done[0], 30000);
		int slot1 = inventory.getReadiedItem(1).inventoryId;
		
		input("menu", menu("MAIN MENU"));
		tapRow("ALL INVENTORY", menu("INVENTORY"));
		tapRow("WEAPONS", menu("WEAPONS"));
		tapRow("RIFLE", menu("ITEM DETAILS"));
		ActionButton button = rof.player.gui.hotBarBtn[1];
		input("tap " + (int) (button.getX() + button.getWidth() / 2) + " " + (int) (button.getY() + button.getHeight() / 2), menu("CAN NOT READY"));
		assertTrue(device.screen(), device.screen().contains("CAN ONLY EQUIP TWO FIREARMS"));
		assertEquals(slot1, inventory.getReadiedItem(1).inventoryId);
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
	
	/** Whether the menu with the header is open. */
	BooleanSupplier menu(String header)
	{
		return () -> {
			try {
				return device.screen().contains("menu " + header + "\n");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		};
	}
	
	/** Taps the open menu's row showing the text, at the point the screen gives for it. */
	void tapRow(String text, BooleanSupplier taken) throws Exception
	{
		Matcher row = Pattern.compile("\n *([^\n]*" + Pattern.quote(text) + "[^\n]*) @(\\d+),(\\d+)\n").matcher(device.screen());
		assertTrue(device.screen(), row.find());
		input("tap " + row.group(2) + " " + row.group(3), taken);
	}
}
