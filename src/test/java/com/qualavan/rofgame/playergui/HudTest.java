package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.potions.RestoreHealthPotion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each control of the HUD, tapped where it is drawn. */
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
		ROFPlayer player = GameAccess.player(Worlds.newWorld(device));
		PlayerGUI gui = player.gui;
		EntityInventory inv = player.status.inventory;
		InventoryItem dagger = inv.getReadiedItem(0).item;
		// Two health potions readied in slot 1, a pistol with one bullet in slot 3, powder.
		Firearm pistol = new Firearm().create(1, RarityEnum.POOR, Firearm.PISTOL);
		pistol.reloadBullets(pistol.getActionProps().powderCostPerBullet);
		Worlds.addItem(device, new RestoreHealthPotion().create(0, false));
		InventoryItem potions = Worlds.addItem(device, new RestoreHealthPotion().create(0, false));
		InventoryItem pistolItem = Worlds.addItem(device, pistol);
		device.onGLThread(() -> {
			inv.setReadiedItem(1, potions.inventoryId);
			inv.setReadiedItem(3, pistolItem.inventoryId);
			player.status.blackPowder = 100;
		});
		
		// Hotbar: the potion's button uses one potion and goes back to the dagger; the pistol's
		// button readies the pistol without firing.
		Worlds.tap(device, gui.hotBarBtn[1], () -> potions.info.getQuantity() == 1);
		Worlds.until(device, () -> inv.isActiveReadiedItem(0));
		Worlds.tap(device, gui.hotBarBtn[3], () -> inv.isActiveReadiedItem(3));
		assertEquals(1, pistol.getBullets());
		
		// Reload (the shot count under the compass): unloads for the powder back, then refills.
		Worlds.until(device, () -> gui.shotsLeft.getWidth() > 0);
		Worlds.tap(device, gui.shotsLeft, () -> pistol.getBullets() == 0);
		Worlds.until(device, () -> pistol.getBullets() == 3);
		
		// Page swap: the same button then readies the potion page's slot.
		Worlds.tap(device, gui.pageSwapBtn, () -> gui.onPotionPage);
		Worlds.tap(device, gui.hotBarBtn[0], () -> inv.isActiveReadiedItem(6));
		Worlds.tap(device, gui.pageSwapBtn, () -> !gui.onPotionPage);
		
		// The map button opens the world map; its close button shuts it.
		Worlds.tap(device, gui.mapBtn, () -> gui.guiMode == PlayerGUI.MAP_MODE && gui.mapMode == PlayerGUI.WORLD_MAP_MODE);
		Worlds.tap(device, gui.closeBtn, () -> gui.guiMode == PlayerGUI.STD_MODE);
		
		// The stat bars open the main menu.
		Worlds.tap(device, gui.statMenuBtn, Gui.opened(device, MainMenu.class));
		
		// On an item's screen the hotbar readies the item; the map button there readies nothing.
		Gui.tapRow(device, "NEW INVENTORY");
		Gui.tapRow(device, "PISTOL", Gui.opened(device, ActionItemMenu.class));
		Worlds.tap(device, gui.mapBtn);
		device.command("wait 500");
		assertSame(dagger, inv.getReadiedItem(0).item);
		Worlds.tap(device, gui.hotBarBtn[4], () -> inv.getReadiedItem(4).item == pistolItem);
		assertNull(inv.getReadiedItem(3).item);
		Gui.closeMenus(device);
		
		// The mail button shows while mail waits and opens it.
		device.onGLThread(() -> player.addMail("broken weapon"));
		Worlds.until(device, () -> gui.mailBtn.getX() < 800);
		Worlds.tap(device, gui.mailBtn, Gui.opened(device, MailDetailMenu.class));
		Gui.closeMenus(device);
		
		// The context button: facing the camp's gatestone, two steps away, it opens the gatestone map.
		GateStone gatestone = Worlds.find(device, GateStone.class);
		Worlds.aim(device, gatestone);
		Gui.tapContextButton(device, gatestone, () -> gui.guiMode == PlayerGUI.MAP_MODE && gui.mapMode == PlayerGUI.GATESTONE_MAP_MODE);
	}
}
