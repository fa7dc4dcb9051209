package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.Creature;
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
import com.qualavan.rofgame.playergui.Gui;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The context button (and the menus it opens) on what the player looks at. Each thing is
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
	/**
	 * The thing the last tapContextButtonOn put into the world; it is deactivated when the next
	 * one is placed, so only one target ever stands ahead of the player.
	 */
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
		device.onGLThread(() -> player.info.pos.wuy -= World.ftoi(10));
		
		// The starting kit's dagger (inventory id 0), the only dagger the player has yet.
		GameItem dagger = player.status.inventory.getItemById(0).info;
		// Each thing gets its own spawn id (901 to 906), and its world state is kept under that
		// id, as the "SPID(0,0,1,901)" key below shows.
		tapContextButtonOn(new StorageChest().create(Worlds.ahead(device, 2.5f), new SpawnPointId(0, 0, 1, 905)), menu("STORAGE CHEST"));
		Gui.tapRow(device, "PUT IN STORAGE", menu("PUT IN STORAGE"));
		Gui.tapRow(device, "STORE WEAPONS", menu("STORE WEAPONS"));
		// The row tap waits until the very same GameItem object shows up among the stored items;
		// has compares references, not equal items.
		Gui.tapRow(device, "DAGGER", () -> has(player.status.inventory.storedItems, dagger));
		assertFalse(has(player.status.inventory.items, dagger));
		Worlds.input(device, "back", menu("PUT IN STORAGE"));
		Worlds.input(device, "back", menu("STORAGE CHEST"));
		Gui.tapRow(device, "TAKE FROM STORAGE", menu("TAKE FROM STORAGE"));
		Gui.tapRow(device, "TAKE WEAPONS", menu("TAKE WEAPONS"));
		Gui.tapRow(device, "DAGGER", () -> has(player.status.inventory.items, dagger));
		assertFalse(has(player.status.inventory.storedItems, dagger));
		Worlds.input(device, "back", menu("TAKE FROM STORAGE"));
		Worlds.input(device, "back", menu("STORAGE CHEST"));
		// Backing out of the top menu closes all menus, and menu(null) waits for exactly that.
		Worlds.input(device, "back", menu(null));
		
		int gold = player.status.gold;
		TreasureChest chest = new TreasureChest();
		chest.create(Worlds.ahead(device, 2.5f), new SpawnPointId(0, 0, 1, 901), rof.terrainExplorer, 1);
		tapContextButtonOn(chest, () -> player.status.gold > gold);
		// Once the chest is looted it offers no loot any more, and its emptiness is recorded under
		// its spawn id.
		assertEquals(ContextActions.ITEMS_TAKEN, chest.getContextAction());
		assertEquals("empty", rof.terrainExplorer.getWorldState("SPID(0,0,1,901)"));
		
		int ore = player.status.ore;
		MiningStone stone = new MiningStone().create(Worlds.ahead(device, 2.5f), new SpawnPointId(0, 0, 1, 902), rof.terrainExplorer, 1);
		tapContextButtonOn(stone, () -> player.status.ore > ore);
		assertFalse(stone.isActive());
		
		int exp = player.status.exp;
		GateStone gate = new GateStone().create(Worlds.ahead(device, 2.5f), new SpawnPointId(0, 0, 1, 903), rof.terrainExplorer);
		tapContextButtonOn(gate, () -> gate.getContextAction() == ContextActions.GATESTONE_ACTIVE);
		assertEquals("activated", rof.terrainExplorer.getWorldState("SPID(0,0,1,903)"));
		assertTrue(player.status.exp > exp);
		
		Campmaster campmaster = new Campmaster();
		campmaster.create(Worlds.ahead(device, 2.5f), new SpawnPointId(0, 0, 1, 904), 1);
		tapContextButtonOn(campmaster, menu("CAMPMASTER"));
		Worlds.input(device, "back", menu(null));
		
		// A plate trips within 3.5 of the player and shows its icon within 4: it lies between.
		float health = player.status.health;
		DungeonTrap trap = new DungeonSpikeTrap().create(Worlds.ahead(device, 3.7f), new SpawnPointId(0, 0, 1, 906), 1, rof.terrainExplorer);
		// The tap counts as done once the plate no longer offers an action, which the roll leaves
		// either way.
		tapContextButtonOn(trap, () -> trap.getContextAction() == ContextActions.NONE);
		// Disarming is a roll against the archaeology skill; a failed roll sets the trap off.
		Worlds.until(device, () -> GameAccess.messages(player).contains("TRAP DIASARMED\n") || player.status.health < health);
	}
	
	BooleanSupplier menu(String header)
	{
		return Gui.menu(device, header);
	}
	
	/**
	 * Puts the thing into the world (taking away the one placed before), turns the player so the
	 * crosshair is on it, and once the HUD (and the screen) shows it as the target taps the context
	 * button.
	 */
	void tapContextButtonOn(Creature thing, BooleanSupplier taken) throws Exception
	{
		// Captured before placed is reassigned, because the lambda runs later on the game's
		// thread.
		Creature before = placed;
		device.onGLThread(() -> {
			if (before != null) before.deactivate();
			rof.terrainExplorer.addObject(thing);
		});
		placed = thing;
		Worlds.aim(device, thing);
		// A trap plate has no name to show.
		String name = thing.getDisplayName();
		// With an empty name, waiting for "target: " would never succeed, so only the button is
		// awaited.
		Worlds.until(device, name.isEmpty() ? Worlds.shows(device, "context button") : Worlds.shows(device, "target: " + name, "context button"));
		Gui.tapContextButton(device, thing, taken);
	}
	
	static boolean has(List<InventoryItem> items, GameItem info)
	{
		// This iterates over the array from toArray rather than over the live list, which the
		// game's thread may change in the meantime.
		for (Object item : items.toArray()) {
			if (((InventoryItem) item).info == info) return true;
		}
		return false;
	}
}
