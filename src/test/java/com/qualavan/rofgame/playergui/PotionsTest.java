package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FishMeatCommon;
import com.qualavan.rofgame.ingredients.PhoenixFeather;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 16: drink a potion and eat food from the inventory menus, brew from the Alchemy kit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PotionsTest
{
	Device device = new Device();
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void aManaPotionAndFishRestoreAndTheHealthFormulaBrewsFromItsFeathers() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		player = field(rof, "player");
		// Low on mana and health; a mana potion, fish meat (heals 2.5 a pound: 10), the restore
		// health formula and the two phoenix feathers it takes.
		RestoreManaPotion potion = (RestoreManaPotion) new RestoreManaPotion().create(0, false);
		inFrameGap(() -> {
			player.status.mana = 10;
			player.status.health = 40;
			player.status.inventory.addItem(potion);
			player.status.inventory.addItem(new FishMeatCommon().create(10, 8));
			player.status.inventory.addItem(new RestoreHealthPotion().create(0, true));
			player.status.inventory.addItem(new PhoenixFeather().create(2));
		});
		
		settle(rof);
		// The stat bars open the main menu: ALL INVENTORY, POTIONS & RUNES, the potion, USE.
		tap(player.gui.statMenuBtn);
		tapRow("ALL INVENTORY");
		tapRow("POTIONS & RUNES");
		tapRow("RESTORE MANA");
		float mana = player.status.mana, restores = GameValues.getHP(1) * GameValues.getPotionRestorePct(1) / 100;
		tapRow("USE");
		Worlds.until(device, () -> potion.isEmpty(), 20000); // used up
		assertEquals(mana + restores, player.status.mana, 3f);
		
		// Back to the inventory: MISCELLANEOUS, the fish, EAT.
		device.command("back");
		tapRow("MISCELLANEOUS");
		tapRow("FISH MEAT");
		float health = player.status.health;
		tapRow("EAT");
		Worlds.until(device, () -> find(FishMeatCommon.class, 4) == null, 20000);
		assertEquals(health + 10, player.status.health, 1f);
		
		// Back to the main menu: ALCHEMY KIT, HEALING, the formula, CREATE.
		device.command("back");
		device.command("back");
		tapRow("ALCHEMY KIT");
		tapRow("HEALING");
		tapRow("RESTORE HEALTH");
		tapRow("CREATE");
		Worlds.until(device, () -> find(RestoreHealthPotion.class, 1) != null, 20000);
		assertEquals(1, find(RestoreHealthPotion.class, 1).info.getQuantity());
		assertNull(find(PhoenixFeather.class, 2));
		assertEquals(1, count(RestoreHealthPotion.class, 3)); // the formula stays
	}
	
	/** The inventory entry of the class and item type (1 potion, 2 ingredient, 3 formula, 4 goods). */
	InventoryItem find(Class<? extends GameItem> type, int itemType)
	{
		for (InventoryItem item : player.status.inventory.items) {
			if (type.isInstance(item.info) && item.info.getType() == itemType) return item;
		}
		return null;
	}
	
	int count(Class<? extends GameItem> type, int itemType)
	{
		int n = 0;
		for (InventoryItem item : player.status.inventory.items) {
			if (type.isInstance(item.info) && item.info.getType() == itemType) n++;
		}
		return n;
	}
	
	/** Touches the button row of the open menu that shows the text, dragging the list to it. */
	void tapRow(String text) throws Exception
	{
		MenuManager menus = player.gui.menuManager;
		Worlds.until(device, () -> menus.hasActiveMenu() && row(menus.getActiveMenu(), text) >= 0, 20000);
		MultiMenu menu = menus.getActiveMenu();
		int shown = MultiMenuComponent.MENU_ITEMS_VISIBLE;
		while (row(menu, text) < menu.cursorPosition || row(menu, text) >= menu.cursorPosition + shown) {
			int last = Math.min(shown, menu.items.size() - menu.cursorPosition) - 1;
			boolean up = row(menu, text) >= menu.cursorPosition;
			dragMenu(up ? last : 0, up ? 0 : last);
		}
		tapAt(menuX(), rowY(row(menu, text) - menu.cursorPosition));
		device.command("wait 300");
	}
	
	/** Drags the open menu's list from one shown row to another. */
	void dragMenu(int fromRow, int toRow) throws Exception
	{
		MenuManager menus = player.gui.menuManager;
		int cursor = menus.getActiveMenu().cursorPosition;
		device.command("down " + menuX() + " " + rowY(fromRow));
		Worlds.until(device, () -> menus.touchingMenu, 20000);
		device.command("move " + menuX() + " " + rowY(toRow));
		Worlds.until(device, () -> menus.getActiveMenu().cursorPosition != cursor, 20000);
		device.command("up " + menuX() + " " + rowY(toRow));
		Worlds.until(device, () -> !menus.touchingMenu, 20000);
	}
	
	int menuX()
	{
		return (int) (player.gui.screenWidth / 2); // the menu is centred
	}
	
	int rowY(int shownRow)
	{
		MultiMenuComponent comp = player.gui.menuManager.menuComp;
		return (int) (comp.getY() + comp.getItemHeight() * (shownRow + 1.5f));
	}
	
	static int row(MultiMenu menu, String text)
	{
		for (int i = 0; i < menu.items.size(); i++) {
			MultiMenuItem item = menu.items.get(i);
			if (item.type == MultiMenuItem.BUTTON && item.text1.contains(text)) return i;
		}
		return -1;
	}
	
	void tap(DMeshComponent c) throws Exception
	{
		tapAt((int) (c.getX() + c.getWidth() / 2), (int) (c.getY() + c.getHeight() / 2));
	}
	
	void tapAt(int x, int y) throws Exception
	{
		device.command("tap " + x + " " + y);
	}
	
	/** Input is dropped while the game loads: waits till it has run 45 frames without loading. */
	void settle(RealmsOfFortune rof) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		for (int since = device.frames; device.frames - since < 45; device.waitFor(5)) {
			if ((Boolean) field(rof, "showLoadingAnim")) since = device.frames;
			if (System.currentTimeMillis() > end) throw new AssertionError("still loading: " + device.screen());
		}
	}
	
	/** Runs an arrangement of the model just after a frame, while the game thread sleeps. */
	void inFrameGap(Runnable r) throws Exception
	{
		int frame = device.frames;
		while (device.frames == frame) Thread.sleep(1);
		r.run();
	}
	
	/** The game keeps the player and its loading state in package-private fields. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception
	{
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}
}
