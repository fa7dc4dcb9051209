/*
 * Checks that the game refuses to ready a third firearm. Two pistols are readied in hotbar slots 3
 * and 4 and a rifle is put in the pack, all on the GL thread. The test then opens the rifle's
 * details through the main menu and taps hotbar slot 1. It expects a CAN NOT READY menu with the
 * two-firearm message, and slot 1 must keep its earlier item.
 */
package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.playergui.Gui;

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
		device.onGLThread(() -> {
			// addItem's returned inventoryId is what setReadiedItem takes, so each pistol is both
			// carried and readied.
			inventory.setReadiedItem(3, inventory.addItem(new Firearm().create(1, RarityEnum.GOOD, Firearm.PISTOL)).inventoryId);
			inventory.setReadiedItem(4, inventory.addItem(new Firearm().create(1, RarityEnum.GOOD, Firearm.PISTOL)).inventoryId);
			inventory.addItem(new Firearm().create(1, RarityEnum.GOOD, Firearm.RIFLE));
		});
		// Recorded before the tap for the check at the end; the call assumes a new player already
		// has an item readied in slot 1.
		int slot1 = inventory.getReadiedItem(1).inventoryId;
		
		Worlds.input(device, "menu", Gui.menu(device, "MAIN MENU"));
		Gui.tapRow(device, "ALL INVENTORY", Gui.menu(device, "INVENTORY"));
		Gui.tapRow(device, "WEAPONS", Gui.menu(device, "WEAPONS"));
		Gui.tapRow(device, "RIFLE", Gui.menu(device, "ITEM DETAILS"));
		// A hotbar tap while ITEM DETAILS is open tries to ready the shown rifle in that slot.
		Worlds.tap(device, rof.player.gui.hotBarBtn[1], Gui.menu(device, "CAN NOT READY"));
		assertTrue(device.screen(), device.screen().contains("CAN ONLY EQUIP TWO FIREARMS"));
		assertEquals(slot1, inventory.getReadiedItem(1).inventoryId);
	}
}
