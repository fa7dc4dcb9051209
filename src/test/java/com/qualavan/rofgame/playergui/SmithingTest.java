package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.special.WorkBench;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Sword;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 20: at the camp's anvil (the WORKBENCH), an item upgrade and a repair, paid in ore, through
 * the context button and the menu rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SmithingTest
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
	public void upgradeAndRepairAtTheAnvil() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = (ROFPlayer) field(rof, "player");
		EntityStatus status = player.status;
		WorkBench anvil = find(WorkBench.class);
		// A level 2 player with ore, a level 1 sword and a broken breastplate.
		player.addExp(status.expForNextLevel() - status.exp);
		status.ore = 500;
		InventoryItem sword = status.inventory.addItem(new Sword().create(1, 1, Sword.LG_SWORD));
		InventoryItem plate = status.inventory.addItem(new Armor().create(8, 2, EquipableProps.CHEST, new ItemPerk[0]));
		DirectEffect blow = new DirectEffect();
		blow.type = DirectEffect.PHY;
		while (!plate.info.isBroken()) plate.info.takeDmg(blow);
		
		// Upgrade the sword's level: it becomes level 2 and the price is taken in ore.
		standBefore(anvil, 5);
		tapRow(i -> "upgrade".equals(i.id), UpgradeListMenu.class);
		tapRow(i -> Integer.valueOf(sword.inventoryId).equals(i.data), UpgradeItemMenu.class);
		Predicate<MultiMenuItem> levelUp = i -> i.data instanceof ItemUpgrade && ((ItemUpgrade) i.data).name.startsWith("LEVEL");
		int price = ((ItemUpgrade) activeMenu().items.stream().filter(levelUp).findFirst().get().data).price;
		assertTrue(price > 0);
		tapRow(levelUp, () -> sword.info.getLevelRequirement() == 2);
		assertEquals(500 - price, status.ore);
		back(UpgradeListMenu.class);
		back(NPCMainMenu.class);
		
		// Repair the breastplate: it is whole again and the repair cost is taken in ore.
		int ore = status.ore, cost = plate.info.getRepairCost(status);
		assertTrue(cost > 0);
		tapRow(i -> "repair".equals(i.id), RepairListMenu.class);
		tapRow(i -> Integer.valueOf(plate.inventoryId).equals(i.data), () -> !plate.info.isDamaged());
		assertEquals(ore - cost, status.ore);
		assertFalse(activeMenu().items.stream().anyMatch(i -> Integer.valueOf(plate.inventoryId).equals(i.data)));
	}
	
	/** The camp's object of that type, once the camp has spawned it. */
	<T> T find(Class<T> type) throws Exception
	{
		GameEnvironment env = (GameEnvironment) field(rof, "terrainExplorer");
		List<Object> found = new ArrayList<>();
		Worlds.until(device, () -> {
			for (int i = 0; i < env.getObjectCount(); i++) {
				if (type.isInstance(env.getObject(i))) found.add(env.getObject(i));
			}
			return !found.isEmpty();
		}, WAIT);
		return type.cast(found.get(0));
	}
	
	/**
	 * Puts the player a few steps before the creature, looking at it, and taps the context button
	 * once it shows, until the creature's menu opens.
	 */
	void standBefore(GameNPC npc, float steps) throws Exception
	{
		GameEnvironment env = (GameEnvironment) field(rof, "terrainExplorer");
		Vector3D ahead = new Vector3D();
		player.getLookDir(ahead);
		WorldVector3D at = new WorldVector3D();
		at.setTo(npc.getPosition());
		at.wux -= World.ftoi(ahead.x * steps);
		at.wuy -= World.ftoi(ahead.y * steps);
		at.h = env.getTerrainHeight(at.wux, at.wuy) + 1;
		// The game thread moves the player too: place him again until he stands there and sees it.
		long end = System.currentTimeMillis() + WAIT;
		while (gui().targetCtxBtn.getY() > 480 || !gui().targetName.str.equals(npc.getDisplayName())) {
			if (System.currentTimeMillis() > end) throw new AssertionError("no context button: " + device.screen());
			if (player.getPosition().calcDistance2D(at) > 0.5f) player.getPosition().setTo(at);
			device.waitFor(100);
		}
		tap(gui().targetCtxBtn, () -> isOpen(NPCMainMenu.class) && ((NPCMainMenu) activeMenu()).npc == npc);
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
