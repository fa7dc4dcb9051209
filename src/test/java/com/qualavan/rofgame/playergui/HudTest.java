package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.potions.RestoreHealthPotion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 13: each control of the HUD, tapped where it is drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HudTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void hotbarPagesMapMenusMailReloadAndContextButton() throws Exception
	{
		ROFPlayer player = ControlsTest.player(Worlds.newWorld(device));
		PlayerGUI gui = player.gui;
		EntityInventory inv = player.status.inventory;
		InventoryItem dagger = inv.getReadiedItem(0).item;
		// Two health potions readied in slot 1, a pistol with one bullet in slot 3, powder.
		inv.addItem(new RestoreHealthPotion().create(0, false));
		InventoryItem potions = inv.addItem(new RestoreHealthPotion().create(0, false));
		inv.setReadiedItem(1, potions.inventoryId);
		Firearm pistol = new Firearm().create(1, 0, Firearm.PISTOL);
		pistol.reloadBullets(pistol.getActionProps().powderCostPerBullet);
		InventoryItem pistolItem = inv.addItem(pistol);
		inv.setReadiedItem(3, pistolItem.inventoryId);
		player.status.blackPowder = 100;
		ControlsTest.steady(device);
		
		// Hotbar: the potion's button uses one potion and goes back to the dagger; the pistol's
		// button readies the pistol without firing.
		tap(gui.hotBarBtn[1]);
		Worlds.until(device, () -> potions.info.getQuantity() == 1, 20000);
		Worlds.until(device, () -> inv.isActiveReadiedItem(0), 20000);
		tap(gui.hotBarBtn[3]);
		Worlds.until(device, () -> inv.isActiveReadiedItem(3), 20000);
		assertEquals(1, pistol.getBullets());
		
		// Reload (the shot count under the compass): unloads for the powder back, then refills.
		Worlds.until(device, () -> gui.shotsLeft.getWidth() > 0, 20000);
		tap(gui.shotsLeft);
		Worlds.until(device, () -> pistol.getBullets() == 0, 20000);
		Worlds.until(device, () -> pistol.getBullets() == 3, 30000);
		
		// Page swap: the same button then readies the potion page's slot.
		tap(gui.pageSwapBtn);
		Worlds.until(device, () -> gui.onPotionPage, 20000);
		tap(gui.hotBarBtn[0]);
		Worlds.until(device, () -> inv.isActiveReadiedItem(6), 20000);
		tap(gui.pageSwapBtn);
		Worlds.until(device, () -> !gui.onPotionPage, 20000);
		
		// The map button opens the world map; its close button shuts it.
		tap(gui.mapBtn);
		Worlds.until(device, () -> gui.guiMode == PlayerGUI.MAP_MODE && gui.mapMode == PlayerGUI.WORLD_MAP_MODE, 20000);
		tap(gui.closeBtn);
		Worlds.until(device, () -> gui.guiMode == PlayerGUI.STD_MODE, 20000);
		
		// The stat bars open the main menu.
		tap(gui.statMenuBtn);
		Worlds.until(device, () -> gui.guiMode == PlayerGUI.MENU_MODE && top(gui) instanceof MainMenu, 20000);
		
		// On an item's screen the hotbar readies the item; the map button there readies nothing.
		tapRow("NEW INVENTORY");
		tapRow("PISTOL");
		Worlds.until(device, () -> top(gui) instanceof ActionItemMenu, 20000);
		tap(gui.mapBtn);
		device.command("wait 500");
		assertSame(dagger, inv.getReadiedItem(0).item);
		tap(gui.hotBarBtn[4]);
		Worlds.until(device, () -> inv.getReadiedItem(4).item == pistolItem, 20000);
		assertNull(inv.getReadiedItem(3).item);
		closeMenus(gui);
		
		// The mail button shows while mail waits and opens it.
		player.addMail("broken weapon");
		Worlds.until(device, () -> gui.mailBtn.getX() < 800, 20000);
		tap(gui.mailBtn);
		Worlds.until(device, () -> top(gui) instanceof MailDetailMenu, 20000);
		closeMenus(gui);
		
		// The context button: facing the camp's gatestone, two steps away, it opens the gatestone map.
		player.info.setSpinAngle(180);
		Worlds.until(device, () -> gui.guiMode == PlayerGUI.STD_MODE && gui.targetCtxBtn.getY() < 480, 20000);
		tap(gui.targetCtxBtn);
		Worlds.until(device, () -> gui.guiMode == PlayerGUI.MAP_MODE && gui.mapMode == PlayerGUI.GATESTONE_MAP_MODE, 20000);
	}
	
	static MultiMenu top(PlayerGUI gui)
	{
		java.util.List<MultiMenu> stack = gui.menuManager.menuStack;
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}
	
	/** Backs out of the open menus one at a time. */
	void closeMenus(PlayerGUI gui) throws Exception
	{
		while (gui.guiMode == PlayerGUI.MENU_MODE) {
			int open = gui.menuManager.menuStack.size();
			device.command("back");
			Worlds.until(device, () -> gui.menuManager.menuStack.size() < open, 20000);
			device.command("wait 200");
		}
	}
	
	/** Taps the middle of a HUD component, once the game is not loading, and lets the game take it. */
	void tap(DMeshComponent c) throws Exception
	{
		for (int i = 0; !device.command("wait 50").contains("running"); i++) assertTrue("still loading", i < 400);
		device.command("tap " + (int) (c.getX() + c.getWidth() / 2) + " " + (int) (c.getY() + c.getHeight() / 2));
		device.command("wait 200");
	}
	
	/** Taps the open menu's row that shows the text, at the point the screen gives for it. */
	void tapRow(String text) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			for (String line : device.command("wait 200").split("\n")) {
				if (line.contains(text) && line.contains(" @")) {
					String[] at = line.substring(line.lastIndexOf(" @") + 2).split(",");
					device.command("tap " + at[0] + " " + at[1]);
					device.command("wait 200");
					return;
				}
			}
			assertTrue("no row " + text + ": " + device.screen(), System.currentTimeMillis() < end);
		}
	}
}
