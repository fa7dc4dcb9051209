package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.ReadiedItem;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Test helper: the HUD's and the in-game menus' package-private parts, and taps on them given as a
 * player gives them (see Worlds.input).
 */
public class Gui
{
	public static PlayerGUI gui(Device device)
	{
		return Worlds.player(device).gui;
	}
	
	/** The HUD's context button; the game moves it below the screen while it offers nothing. */
	public static DMeshComponent contextButton(Device device)
	{
		return gui(device).targetCtxBtn;
	}
	
	/** The line pull button, in the context button's place while the player fishes. */
	public static DMeshComponent pullButton(Device device)
	{
		return gui(device).linePullBtn;
	}
	
	/**
	 * Waits until the context button shows for the target (for null: for anything), then taps it
	 * until the effect shows.
	 */
	public static void tapContextButton(Device device, ActionObject target, BooleanSupplier taken) throws Exception
	{
		ROFPlayer player = Worlds.player(device);
		DMeshComponent button = contextButton(device);
		Worlds.until(device, () -> player.gui.guiMode == PlayerGUI.STD_MODE && button.getY() < 480
				&& (target == null || GameAccess.targetId(player) == target.getId()));
		Worlds.tap(device, button, taken);
	}
	
	/** Puts the player the steps before the NPC, facing him, and taps the context button until his menu opens. */
	public static void talkTo(Device device, GameNPC npc, float steps) throws Exception
	{
		Worlds.standBefore(device, npc, steps);
		tapContextButton(device, npc, () -> topMenu(device) instanceof NPCMainMenu && ((NPCMainMenu) topMenu(device)).npc == npc);
	}
	
	/**
	 * Taps a hotbar button (or the shots count) once the readied item has charged, until the effect
	 * shows: the hotbar takes no touch before.
	 */
	public static void tapCharged(Device device, DMeshComponent button, BooleanSupplier taken) throws Exception
	{
		EntityInventory inventory = Worlds.player(device).status.inventory;
		Worlds.until(device, () -> {
			ReadiedItem ri = inventory.getActiveReadiedItem();
			return ri.item == null || ri.curChargeTime > ri.item.info.getActionProps().chargeTime;
		});
		Worlds.tap(device, button, taken);
	}
	
	/** The menu open on top, or null. */
	public static MultiMenu topMenu(Device device)
	{
		Object[] menus = gui(device).menuManager.menuStack.toArray();
		return menus.length == 0 ? null : (MultiMenu) menus[menus.length - 1];
	}
	
	/** Whether the menu with the header is open on top (for null: the game shows no menu nor map). */
	public static BooleanSupplier menu(Device device, String header)
	{
		PlayerGUI gui = gui(device);
		return () -> header == null ? gui.guiMode == PlayerGUI.STD_MODE
				: gui.guiMode == PlayerGUI.MENU_MODE && topMenu(device) != null && header.equals(topMenu(device).headerText);
	}
	
	/** Whether another menu than the one on top now is on top, or none. */
	public static BooleanSupplier anotherMenu(Device device)
	{
		MultiMenu now = topMenu(device);
		return () -> topMenu(device) != now;
	}
	
	/** Whether a menu of the type is open on top. */
	public static BooleanSupplier opened(Device device, Class<? extends MultiMenu> type)
	{
		PlayerGUI gui = gui(device);
		return () -> gui.guiMode == PlayerGUI.MENU_MODE && type.isInstance(topMenu(device));
	}
	
	/** Backs out of the open menus one at a time, as far as the game view. */
	public static void closeMenus(Device device) throws Exception
	{
		PlayerGUI gui = gui(device);
		while (gui.guiMode == PlayerGUI.MENU_MODE) {
			int open = gui.menuManager.menuStack.size();
			Worlds.input(device, "back", () -> gui.menuManager.menuStack.size() < open || gui.guiMode != PlayerGUI.MENU_MODE);
		}
	}
	
	/** The back key, until the menu of the type is on top. */
	public static void back(Device device, Class<? extends MultiMenu> below) throws Exception
	{
		Worlds.input(device, "back", opened(device, below));
	}
	
	/** Taps the open menu's row showing the text (see below), until another menu is on top (or none). */
	public static void tapRow(Device device, String text) throws Exception
	{
		tapRow(device, text, null);
	}
	
	/**
	 * Taps the open menu's tappable row (a button, radio button or check box) whose text is the
	 * text, or else the first whose text shows it, until the effect shows.
	 */
	public static void tapRow(Device device, String text, BooleanSupplier taken) throws Exception
	{
		Predicate<MultiMenuItem> tappable = i -> i.type != MultiMenuItem.TEXT && i.type != MultiMenuItem.SEC_HEADER;
		Predicate<MultiMenuItem> is = tappable.and(i -> text.equals(i.text1) || text.equals(i.text2));
		Predicate<MultiMenuItem> shows = tappable.and(i -> String.valueOf(i.text1).contains(text) || String.valueOf(i.text2).contains(text));
		Worlds.until(device, () -> topMenu(device) != null && row(topMenu(device), shows) >= 0);
		tapRow(device, row(topMenu(device), is) >= 0 ? is : shows, taken);
	}
	
	/** Taps the open menu's first row that matches, until a menu of the type is on top. */
	public static void tapRow(Device device, Predicate<MultiMenuItem> which, Class<? extends MultiMenu> next) throws Exception
	{
		tapRow(device, which, opened(device, next));
	}
	
	/**
	 * Taps the open menu's first row that matches, once it shows, at its place on the screen, until
	 * the effect shows (for null: until another menu is on top, or none); a row out of the six shown
	 * is first dragged into view.
	 */
	public static void tapRow(Device device, Predicate<MultiMenuItem> which, BooleanSupplier taken) throws Exception
	{
		Worlds.until(device, () -> topMenu(device) != null && row(topMenu(device), which) >= 0);
		MultiMenu menu = topMenu(device);
		int visible = MultiMenuComponent.MENU_ITEMS_VISIBLE;
		for (int row; (row = row(menu, which)) < menu.cursorPosition || row >= menu.cursorPosition + visible;) {
			scroll(device, menu, row < menu.cursorPosition ? row - menu.cursorPosition : row - (menu.cursorPosition + visible - 1));
		}
		Worlds.tapAt(device, gui(device).screenWidth / 2, rowY(device, row(menu, which) - menu.cursorPosition), taken == null ? anotherMenu(device) : taken);
	}
	
	static int row(MultiMenu menu, Predicate<MultiMenuItem> which)
	{
		Object[] items = menu.items.toArray();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && which.test((MultiMenuItem) items[i])) return i;
		}
		return -1;
	}
	
	/** The screen height of a row of those shown (from 0), below the menu's header. */
	static float rowY(Device device, int shown)
	{
		MultiMenuComponent comp = gui(device).menuManager.menuComp;
		return comp.getY() + comp.getItemHeight() * (shown + 1.5f);
	}
	
	/**
	 * Drags the menu's list by whole rows, at most five: up (rows > 0) to bring later rows into
	 * view, down to bring earlier ones back. Holds the last (or first) row shown, given again if a
	 * loading frame dropped the touch, moves it by the rows and a half, and lets go.
	 */
	static void scroll(Device device, MultiMenu menu, int rows) throws Exception
	{
		MenuManager menus = gui(device).menuManager;
		int visible = MultiMenuComponent.MENU_ITEMS_VISIBLE;
		rows = Math.max(1 - visible, Math.min(visible - 1, rows));
		int cursor = menu.cursorPosition + rows;
		int x = (int) (gui(device).screenWidth / 2), from = (int) rowY(device, rows > 0 ? visible - 1 : 0);
		int to = (int) (from - menus.menuComp.getItemHeight() * (rows + Math.signum(rows) / 2));
		long end = System.currentTimeMillis() + Worlds.WAIT;
		for (Worlds.give(device, "down " + x + " " + from); !menus.touchingMenu; Worlds.give(device, "up " + x + " " + from, "down " + x + " " + from)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the menu takes no touch: " + device.screen());
		}
		device.command("move " + x + " " + to);
		Worlds.until(device, () -> menu.cursorPosition == cursor);
		for (Worlds.give(device, "up " + x + " " + to); menus.touchingMenu; Worlds.give(device, "tap " + x + " " + to)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the menu keeps the touch: " + device.screen());
		}
	}
}
