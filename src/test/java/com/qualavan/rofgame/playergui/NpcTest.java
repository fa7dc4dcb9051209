package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Campmaster;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.quests.PrepareForAdventure;
import com.qualavan.rofgame.quests.Quest;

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
 * Job 19: the Campmaster's quests, trade and rest through the context button and his menu rows,
 * and a mail read through the mail button and the MESSAGES menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NpcTest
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
	public void questTradeRestAndMail() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = (ROFPlayer) field(rof, "player");
		EntityStatus status = player.status;
		GameEnvironment env = (GameEnvironment) field(rof, "terrainExplorer");
		Campmaster campmaster = find(Campmaster.class);
		InventoryItem sword = status.inventory.addItem(new Sword().create(1, 1, Sword.LG_SWORD));
		status.gold = 100;
		
		// Accept the Campmaster's quest to reach level 2.
		standBefore(campmaster, 3);
		String title = new PrepareForAdventure().getTitle();
		tapRow(i -> "viewquest".equals(i.id) && i.text1.contains(title), NPCQuestDetailMenu.class);
		tapRow(i -> "accept".equals(i.id), NPCMainMenu.class);
		Quest quest = player.quests.get(0);
		assertTrue(quest instanceof PrepareForAdventure);
		assertEquals(Quest.WORKING, quest.getState());
		input("back", () -> gui().guiMode == PlayerGUI.STD_MODE, "back");
		
		// The player reaches level 2; the quest is then turned in for XP, gold and its world state.
		player.addExp(status.expForNextLevel() - status.exp);
		assertEquals(Quest.TURN_IN, quest.getState());
		int exp = status.exp, gold = status.gold;
		standBefore(campmaster, 3);
		tapRow(i -> "turninquest".equals(i.id), NPCQuestTurnInMenu.class);
		tapRow(i -> "turnin".equals(i.id), NPCMainMenu.class);
		assertEquals(Quest.COMPLETE, quest.getState());
		assertEquals(exp + (int) (GameValues.getXP(2) * 1.5f), status.exp);
		assertEquals(gold + GameValues.getGoldPerKill(2) * 3, status.gold);
		assertEquals("true", env.getWorldState("QUEST: PREPARE_FOR_ADVENTURE_COMPLETE"));
		
		// Buy ten ore.
		tapRow(i -> "buy".equals(i.id), BuyMerchantInventoryMenu.class);
		tapRow(i -> "ore".equals(i.id), BuyOreListMenu.class);
		BuyListMenu oreList = (BuyListMenu) activeMenu();
		Predicate<MultiMenuItem> tenOre = i -> i.data != null && oreList.inventory.get((Integer) i.data).info.getQuantity() == 10;
		int price = oreList.inventory.get((Integer) oreList.items.stream().filter(tenOre).findFirst().get().data).info.getMerchantValue();
		gold = status.gold;
		tapRow(tenOre, BuyItemMenu.class);
		tapRow(i -> "buy".equals(i.id), BuyOreListMenu.class);
		assertEquals(10, status.ore);
		assertEquals(gold - price, status.gold);
		back(BuyMerchantInventoryMenu.class);
		back(NPCMainMenu.class);
		
		// Sell the sword.
		gold = status.gold;
		int value = sword.info.getSellValue();
		tapRow(i -> "sell".equals(i.id), SellInventoryMenu.class);
		tapRow(i -> "weapons".equals(i.id), SellWeaponsListMenu.class);
		tapRow(i -> Integer.valueOf(sword.inventoryId).equals(i.data), SellItemMenu.class);
		tapRow(i -> "sell".equals(i.id), SellWeaponsListMenu.class);
		assertNull(status.inventory.getItemById(sword.inventoryId));
		assertEquals(gold + value, status.gold);
		back(SellInventoryMenu.class);
		back(NPCMainMenu.class);
		
		// Rest: health is restored and the player is well rested, for gold.
		status.health = 1;
		gold = status.gold;
		tapRow(i -> "rest".equals(i.id), RestMenu.class);
		int cost = ((RestMenu) activeMenu()).restCost;
		tapRow(i -> "rest".equals(i.id), NPCMainMenu.class);
		assertEquals(gold - cost, status.gold);
		assertEquals(status.getMaxHealth(), status.health, 0.001f);
		assertTrue(status.eotList.stream().anyMatch(e -> e.eot.eotType == EffectOverTime.WELL_RESTED));
		input("back", () -> gui().guiMode == PlayerGUI.STD_MODE, "back");
		
		// Worn armor breaks: a mail arrives, the mail button shows it, and MESSAGES keeps it.
		DirectEffect blow = new DirectEffect();
		blow.type = DirectEffect.PHY;
		for (InventoryItem itm : status.inventory.items) {
			if (itm.equipped && itm.info.getEquipableProps().equipLocation == EquipableProps.CHEST) {
				while (!itm.info.isBroken()) itm.info.takeDmg(blow);
			}
		}
		status.recalcAttribs();
		Worlds.until(device, () -> player.mailQueue.contains("broken armor") && gui().mailBtn.getX() < 800, WAIT);
		tap(gui().mailBtn, () -> isOpen(MailDetailMenu.class));
		tapRow(i -> "ok".equals(i.id), () -> !gui().menuManager.hasActiveMenu());
		assertTrue(player.mailQueue.isEmpty());
		assertTrue(player.readMailQueue.contains("broken armor"));
		tap(gui().statMenuBtn, () -> isOpen(MainMenu.class));
		tapRow(i -> "mail".equals(i.id), MailMainMenu.class);
		tapRow(i -> "broken armor".equals(i.data), MailDetailMenu.class);
		assertEquals(AssetManager.getString("broken armor msg title").toUpperCase(), activeMenu().items.get(1).text1);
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
