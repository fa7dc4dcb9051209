package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.Campmaster;
import com.qualavan.rofgame.ai.special.DungeonSpikeTrap;
import com.qualavan.rofgame.ai.special.DungeonTrap;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.StorageChest;
import com.qualavan.rofgame.ai.special.TreasureChest;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.playergui.DMeshComponent;
import com.qualavan.rofgame.playergui.GUI2DElement;
import com.qualavan.rofgame.playergui.PlayerGUI;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 18: the context button (and the menus it opens) on what the player looks at. Each thing is
 * set on the ground ahead of the player through the game's model and the player is turned to it;
 * the action is a tap on the HUD's context button and on the menu rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ContextActionsTest
{
	Device device = new Device();
	RealmsOfFortune rof;
	ROFPlayer player;
	Creature placed;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void contextButtonLootsMinesActivatesTalksStoresAndDisarms() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = rof.player;
		// Away from the camp's gatestone, whose wide hit sphere stands around the spawn point.
		onGameThread(() -> player.info.pos.wuy -= World.ftoi(10));
		
		// The starting kit's dagger (inventory id 0), the only dagger the player has yet.
		GameItem dagger = player.status.inventory.getItemById(0).info;
		tapContextButtonOn(new StorageChest().create(ahead(2.5f), new SpawnPointId(0, 0, 1, 905)), menu("STORAGE CHEST"));
		tapRow("PUT IN STORAGE", menu("PUT IN STORAGE"));
		tapRow("STORE WEAPONS", menu("STORE WEAPONS"));
		tapRow("DAGGER", () -> has(player.status.inventory.storedItems, dagger));
		assertFalse(has(player.status.inventory.items, dagger));
		input("back", menu("PUT IN STORAGE"));
		input("back", menu("STORAGE CHEST"));
		tapRow("TAKE FROM STORAGE", menu("TAKE FROM STORAGE"));
		tapRow("TAKE WEAPONS", menu("TAKE WEAPONS"));
		tapRow("DAGGER", () -> has(player.status.inventory.items, dagger));
		assertFalse(has(player.status.inventory.storedItems, dagger));
		input("back", menu("TAKE FROM STORAGE"));
		input("back", menu("STORAGE CHEST"));
		input("back", menu(null));
		
		int gold = player.status.gold;
		TreasureChest chest = new TreasureChest();
		chest.create(ahead(2.5f), new SpawnPointId(0, 0, 1, 901), rof.terrainExplorer, 1);
		tapContextButtonOn(chest, () -> player.status.gold > gold);
		assertEquals(ContextActions.ITEMS_TAKEN, chest.getContextAction());
		assertEquals("empty", rof.terrainExplorer.getWorldState("SPID(0,0,1,901)"));
		
		int ore = player.status.ore;
		MiningStone stone = new MiningStone().create(ahead(2.5f), new SpawnPointId(0, 0, 1, 902), rof.terrainExplorer, 1);
		tapContextButtonOn(stone, () -> player.status.ore > ore);
		assertFalse(stone.isActive());
		
		int exp = player.status.exp;
		GateStone gate = new GateStone().create(ahead(2.5f), new SpawnPointId(0, 0, 1, 903), rof.terrainExplorer);
		tapContextButtonOn(gate, () -> gate.getContextAction() == ContextActions.GATESTONE_ACTIVE);
		assertEquals("activated", rof.terrainExplorer.getWorldState("SPID(0,0,1,903)"));
		assertTrue(player.status.exp > exp);
		
		Campmaster campmaster = new Campmaster();
		campmaster.create(ahead(2.5f), new SpawnPointId(0, 0, 1, 904), 1);
		tapContextButtonOn(campmaster, menu("CAMPMASTER"));
		input("back", menu(null));
		
		// A plate trips within 3.5 of the player and shows its icon within 4: it lies between.
		float health = player.status.health;
		DungeonTrap trap = new DungeonSpikeTrap().create(ahead(3.7f), new SpawnPointId(0, 0, 1, 906), 1, rof.terrainExplorer);
		tapContextButtonOn(trap, () -> trap.getContextAction() == ContextActions.NONE);
		// Disarming is a roll against the archaeology skill; a failed roll sets the trap off.
		Worlds.until(device, () -> hasMessage("TRAP DIASARMED") || player.status.health < health, 30000);
	}
	
	/** A point on the ground the given distance ahead of the player. */
	WorldVector3D ahead(float distance)
	{
		WorldVector3D at = player.info.transform(new Vector3D(0, -distance, 0), new WorldVector3D());
		at.h = rof.terrainExplorer.getTerrainHeight(at.wux, at.wuy);
		return at;
	}
	
	/**
	 * Puts the thing into the world (taking away the one placed before), turns the player so the
	 * crosshair is on it, and once the HUD shows it as the target taps the context button.
	 */
	void tapContextButtonOn(Creature thing, BooleanSupplier taken) throws Exception
	{
		onGameThread(() -> {
			if (placed != null) placed.deactivate();
			rof.terrainExplorer.addObject(thing);
			WorldVector3D at = new WorldVector3D(), eye = player.info.transform(player.info.eye, new WorldVector3D());
			thing.getTorsoLocation(at);
			float dx = World.itof(at.wux - eye.wux), dy = World.itof(at.wuy - eye.wuy), dz = at.h - eye.h;
			player.info.setSpinAngle((float) Math.toDegrees(Math.atan2(dx, -dy)));
			player.info.setLookAngle((float) Math.toDegrees(Math.atan2(-dz, Math.hypot(dx, dy))));
		});
		placed = thing;
		Field f = PlayerGUI.class.getDeclaredField("targetCtxBtn");
		f.setAccessible(true);
		DMeshComponent button = (DMeshComponent) f.get(player.gui);
		Worlds.until(device, () -> player.targetId == thing.getId() && button.getY() < 480, 30000);
		input("tap " + (int) (button.getX() + button.getWidth() / 2) + " " + (int) (button.getY() + button.getHeight() / 2), taken);
	}
	
	/** Runs an arrangement on the game's thread between two frames (the game updates its GUI elements each frame). */
	void onGameThread(Runnable arrangement) throws Exception
	{
		final boolean[] done = { false };
		player.guiElem.add(new GUI2DElement() {
			@Override
			public void update(long timeElapsed)
			{
				if (!done[0]) arrangement.run();
				done[0] = true;
				active = false;
			}
		});
		Worlds.until(device, () -> done[0], 30000);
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
	
	/** Whether the menu with the header is open (for null: the game without a menu). */
	BooleanSupplier menu(String header)
	{
		return () -> {
			try {
				return header == null ? player.gui.guiMode == PlayerGUI.STD_MODE : device.screen().contains("menu " + header + "\n");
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
	
	static boolean has(List<InventoryItem> items, GameItem info)
	{
		for (Object item : items.toArray()) {
			if (((InventoryItem) item).info == info) return true;
		}
		return false;
	}
	
	boolean hasMessage(String text)
	{
		for (Object message : player.msgQueue.toArray()) {
			if (message != null && ((PlayerMessage) message).text.equals(text)) return true;
		}
		return false;
	}
}
