package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.Professor;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.spells.FireballSpell;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 15: buy a spell from the Professor, improve it with him, cast it from the hotbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SpellsTest
{
	Device device = new Device();
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void aFireBoltBoughtAndImprovedAtTheProfessorCastsForItsMana() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		player = field(rof, "player");
		GameEnvironment env = field(player, "gameEnv");
		Professor[] found = new Professor[1];
		Worlds.until(device, () -> {
			for (int i = 0; i < env.getObjectCount(); i++) {
				if (env.getObject(i) instanceof Professor) found[0] = (Professor) env.getObject(i);
			}
			return found[0] != null;
		}, 30000);
		// Gold, level 2 (a spell improves up to the player's level), and the player 2.5 units in
		// front of the Professor, facing him.
		WorldVector3D at = found[0].getPosition();
		inFrameGap(() -> {
			player.status.gold = 1000;
			player.addExp(player.status.expForNextLevel());
			player.getPosition().setTo(new WorldVector3D(at.wux, at.wuy + 2500, at.h + ROFPlayer.PLAYER_HEIGHT / 2));
			player.info.setSpinAngle(0);
		});
		
		// Talk to him with the context button; BUY GOODS, BUY SPELLS, the fire bolt, BUY.
		Worlds.until(device, () -> player.gui.targetCtxBtn.getY() < 480, 20000);
		settle(rof);
		tap(player.gui.targetCtxBtn);
		tapRow("BUY GOODS");
		tapRow("BUY SPELLS");
		tapRow("FIRE BOLT");
		FireballSpell offered = (FireballSpell) ((BuyItemMenu) player.gui.menuManager.getActiveMenu()).item.info;
		int price = offered.getMerchantValue();
		tapRow("BUY FOR");
		Worlds.until(device, () -> fireBolt() != null, 20000);
		assertEquals(1000 - price, player.status.gold);
		
		// Back to him; IMPROVE SPELLS, the fire bolt, UPGRADE LEVEL: level 2 for gold.
		device.command("back");
		device.command("back");
		tapRow("IMPROVE SPELLS");
		tapRow("FIRE BOLT");
		tapRow("UPGRADE LEVEL");
		Worlds.until(device, () -> fireBolt().info.getLevelRequirement() == 2, 20000);
		assertEquals(1000 - price - offered.getUpgrades(player.status).get(0).price, player.status.gold);
		while (player.gui.menuManager.hasActiveMenu()) {
			device.command("back");
			device.command("wait 200");
		}
		
		// The fire bolt on the third hotbar button, a goblin 3 units behind the player's back; turn
		// to it, look down at it, touch the button: it casts at once.
		Goblin goblin = new Goblin();
		inFrameGap(() -> {
			player.status.inventory.setReadiedItem(2, fireBolt().inventoryId);
			player.info.setSpinAngle(180);
			WorldVector3D to = player.info.transform(new Vector3D(0, -3, 0), new WorldVector3D());
			to.h = player.getPosition().h - ROFPlayer.PLAYER_HEIGHT / 2;
			goblin.create(to, new SpawnPointId());
			goblin.setHorizDeg(ROFUtil.calcAngle(to.wux, to.wuy, player.getPosition().wux, player.getPosition().wuy));
			env.addObject(goblin);
		});
		drag(100);
		float mana = player.status.mana, cost = fireBolt().info.getActionProps().manaCost;
		tapWhenCharged(player.gui.hotBarBtn[2]);
		Worlds.until(device, () -> player.status.mana < mana - cost / 2, 20000);
		assertEquals(mana - cost, player.status.mana, 1f);
		Worlds.until(device, () -> goblin.getHealthPct() < 0.95f, 20000);
	}
	
	InventoryItem fireBolt()
	{
		for (InventoryItem item : player.status.inventory.items) {
			if (item.info instanceof FireballSpell) return item;
		}
		return null;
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
	
	/** A drag on the look area, from the middle of the screen dy pixels down. */
	void drag(int dy) throws Exception
	{
		device.command("down 400 200");
		device.command("wait 200");
		device.command("move 400 " + (200 + dy));
		device.command("wait 300");
		device.command("up 400 " + (200 + dy));
		device.command("wait 100");
	}
	
	/** The hotbar answers a touch only once the readied item has charged. */
	void tapWhenCharged(DMeshComponent c) throws Exception
	{
		Worlds.until(device, () -> {
			ReadiedItem ri = player.status.inventory.getActiveReadiedItem();
			return ri.item == null || ri.curChargeTime > ri.item.info.getActionProps().chargeTime;
		}, 20000);
		device.command("wait 100");
		tap(c);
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
	
	/** The game keeps the player, its environment, its loading state in package-private fields. */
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
