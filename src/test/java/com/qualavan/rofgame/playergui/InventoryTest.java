package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.perks.FieldRepairsPerk;
import com.qualavan.rofgame.perks.Perk;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 17: inventory and equipment, through the main menu opened from the stat bars, the menu rows
 * and the hotbar buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InventoryTest
{
	static final long WAIT = 30000;
	Device device = new Device();
	RealmsOfFortune rof;
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void equipReadyDropIdentifyAndRepair() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = (ROFPlayer) field(rof, "player");
		EntityStatus status = player.status;
		InventoryItem worn = status.inventory.items.stream()
				.filter(i -> i.equipped && i.info.getEquipableProps().equipLocation == EquipableProps.CHEST).findFirst().get();
		// Preconditions: a sword, an unidentified helmet and a damaged breastplate in the pack, ore,
		// the field repairs perk and an archaeologist's skill.
		InventoryItem sword = status.inventory.addItem(new Sword().create(1, 1, Sword.LG_SWORD));
		Armor helmetInfo = new Armor().create(1, 2, EquipableProps.HEAD, new ItemPerk[0]);
		helmetInfo.makeUnidentified();
		InventoryItem helmet = status.inventory.addItem(helmetInfo);
		InventoryItem plate = status.inventory.addItem(new Armor().create(8, 2, EquipableProps.CHEST, new ItemPerk[0]));
		DirectEffect blow = new DirectEffect();
		blow.type = DirectEffect.PHY;
		while (!plate.info.isBroken()) plate.info.takeDmg(blow);
		status.ore = 500;
		for (Perk perk : status.perkman.perks) {
			if (perk instanceof FieldRepairsPerk) perk.modifyPlayer(player);
		}
		status.setBaseAttrib(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 30);
		status.recalcAttribs();
		
		// Unequip and equip the worn chest armor: the defense rating follows.
		float defense = status.getAttrib(AttributeEnum.DEFENSE_RATING);
		tap(gui().statMenuBtn, () -> isOpen(MainMenu.class));
		tapRow(i -> "inventory".equals(i.id), InventoryMenu.class);
		tapRow(i -> "armor".equals(i.id), ArmorListMenu.class);
		tapRow(i -> Integer.valueOf(worn.inventoryId).equals(i.data), WearableItemMenu.class);
		tapRow(i -> "unequip".equals(i.id), ArmorListMenu.class);
		assertFalse(worn.equipped);
		assertTrue(status.getAttrib(AttributeEnum.DEFENSE_RATING) < defense);
		tapRow(i -> Integer.valueOf(worn.inventoryId).equals(i.data), WearableItemMenu.class);
		tapRow(i -> "equip".equals(i.id), ArmorListMenu.class);
		assertTrue(worn.equipped);
		assertEquals(defense, status.getAttrib(AttributeEnum.DEFENSE_RATING), 0.001f);
		
		// Identify the helmet: the attempt is spent and the answer tells how it went.
		tapRow(i -> Integer.valueOf(helmet.inventoryId).equals(i.data), WearableItemMenu.class);
		assertEquals(95, (int) player.identifyChance(helmet.info));
		tapRow(i -> "identify".equals(i.id), OkMenu.class);
		assertTrue(helmet.info.identifyAttempted());
		assertEquals(helmet.info.isIdentified() ? "ITEM IDENTIFIED" : "FAILED TO IDENTIFY", activeMenu().headerText);
		tapRow(i -> "ok".equals(i.id), WearableItemMenu.class);
		back(ArmorListMenu.class);
		
		// Repair the broken breastplate with ore.
		int cost = plate.info.getRepairCost(status);
		assertTrue(cost > 0);
		tapRow(i -> Integer.valueOf(plate.inventoryId).equals(i.data), WearableItemMenu.class);
		tapRow(i -> "repair".equals(i.id), () -> !plate.info.isDamaged());
		assertEquals(500 - cost, status.ore);
		back(ArmorListMenu.class);
		back(InventoryMenu.class);
		
		// Ready the sword into the second hotbar slot, then drop it.
		tapRow(i -> "weapons".equals(i.id), WeaponsListMenu.class);
		tapRow(i -> Integer.valueOf(sword.inventoryId).equals(i.data), ActionItemMenu.class);
		tap(gui().hotBarBtn[1], () -> status.inventory.getReadiedItem(1).inventoryId == sword.inventoryId);
		tapRow(i -> "drop".equals(i.id), ConfirmItemDropMenu.class);
		tapRow(i -> "yes".equals(i.id), WeaponsListMenu.class);
		assertNull(status.inventory.getItemById(sword.inventoryId));
		assertNull(status.inventory.getReadiedItem(1).item);
	}
	
	PlayerGUI gui()
	{
		return player.gui;
	}
	
	MultiMenu activeMenu()
	{
		return gui().menuManager.getActiveMenu();
	}
	
	boolean isOpen(Class<? extends MultiMenu> type)
	{
		MenuManager menus = gui().menuManager;
		return gui().guiMode == PlayerGUI.MENU_MODE && menus.hasActiveMenu() && type.isInstance(menus.getActiveMenu());
	}
	
	/**
	 * Gives an input command and lets the game take it; a frame that loads drops input, as under the
	 * loading spinner on a device, so the retry commands are given until the result shows.
	 */
	void input(String command, BooleanSupplier taken, String... retry) throws Exception
	{
		List<?> events = (List<?>) field(field(field(device.top(), "view"), "gameScene"), "events");
		long end = System.currentTimeMillis() + WAIT;
		for (String[] commands = { command }; ; commands = retry) {
			for (String c : commands) device.command(c);
			Worlds.until(device, events::isEmpty, WAIT);
			int frame = device.frames;
			Worlds.until(device, () -> device.frames > frame + 1, WAIT);
			if (taken.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError(command + " was not taken: " + device.screen());
		}
	}
	
	/** Taps the centre of a HUD control until the result shows. */
	void tap(DMeshComponent c, BooleanSupplier taken) throws Exception
	{
		String tap = "tap " + (int) (c.getX() + c.getWidth() / 2) + " " + (int) (c.getY() + c.getHeight() / 2);
		input(tap, taken, tap);
	}
	
	/** The back key, until the menu below shows. */
	void back(Class<? extends MultiMenu> below) throws Exception
	{
		input("back", () -> isOpen(below), "back");
	}
	
	/** Taps the open menu's first row that matches until the menu of the given type is on top. */
	void tapRow(Predicate<MultiMenuItem> which, Class<? extends MultiMenu> next) throws Exception
	{
		tapRow(which, () -> isOpen(next));
	}
	
	/**
	 * Taps the open menu's first row that matches until the result shows, dragging the list first
	 * when the row is below the six shown.
	 */
	void tapRow(Predicate<MultiMenuItem> which, BooleanSupplier taken) throws Exception
	{
		MenuManager menus = gui().menuManager;
		MultiMenu menu = menus.getActiveMenu();
		int idx = 0;
		while (idx < menu.items.size() && !which.test(menu.items.get(idx))) idx++;
		assertTrue("no such row in " + device.screen(), idx < menu.items.size());
		float h = menus.menuComp.getItemHeight(), top = menus.menuComp.getY();
		int visible = MultiMenuComponent.MENU_ITEMS_VISIBLE;
		if (idx >= menu.cursorPosition + visible) {
			// Hold the last row shown, drag it up by whole rows and let go.
			int rows = idx - (menu.cursorPosition + visible - 1), cursor = menu.cursorPosition + rows;
			int from = (int) (top + h * (visible + 0.5f)), to = (int) (from - h * (rows + 0.5f));
			input("down 400 " + from, () -> menus.touchingMenu, "up 400 " + from, "down 400 " + from);
			device.command("move 400 " + to);
			Worlds.until(device, () -> menu.cursorPosition == cursor, WAIT);
			input("up 400 " + to, () -> !menus.touchingMenu, "tap 400 " + to);
		}
		String tap = "tap 400 " + (int) (top + h * (idx - menu.cursorPosition + 1.5f));
		input(tap, taken, tap);
	}
	
	static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
