/*
 * Drives a whole game through a simulated device and checks that saves restore it. A world gets
 * gold, items, a quest, an achievement, a boon, a world-state entry and an assigned dyna quest. A
 * checkpoint is then made from the menu. The player walks into the pond's cave to trigger the
 * periodic autosave, changes state, and exits to the title, which saves again. Continue and then
 * the checkpoint loader each build a new world, and each is compared with a text snapshot from
 * state(). tearDown quits the device after the test.
 */
package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.rof12.android.AndroidGE3DView;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.LargeSpider;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.playergui.Gui;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.TentRepair;
import com.qualavan.rofgame.spells.FireballSpell;

import java.io.File;
import java.io.FileInputStream;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SavingTest
{
	Device device = new Device();
	/**
	 * Both the autosave and the checkpoint files are looked for in the application's files
	 * directory.
	 */
	File dir = RuntimeEnvironment.getApplication().getFilesDir();
	File autosave = new File(dir, AndroidGE3DView.AUTOSAVE_FILE);
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	/**
	 * A checkpoint saved outdoors from the main menu, then the periodic autosave and the autosave
	 * on leaving, made in the first cave; Continue brings back the dungeon, the title's
	 * Checkpoints -> Load the outdoor checkpoint.
	 */
	@Test
	public void checkpointAndAutosavesRestoreTheGameOutdoorsAndInADungeon() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = rof.player;
		Sector pond = rof.world.getSector(rof.world.pond.sux, rof.world.pond.suy);
		device.onGLThread(() -> {
			player.status.gold = 1234;
			player.status.inventory.addItem(new RestoreHealthPotion().create(1, false));
			player.status.inventory.addItem(new Firearm().create(1, RarityEnum.FINE, Firearm.PISTOL));
			player.status.inventory.addItem(new FireballSpell().create(1));
			player.addQuest(new TentRepair());
			player.processAchievement(AchievementId.DEER_SKIN_SOLD);
			player.status.perkman.addBoon(new Boon(AttributeEnum.STAMINA_MAX, 5f));
			// The world-state value differs between the two phases, as does the gold, so the
			// outdoor and dungeon snapshots cannot match.
			rof.terrainExplorer.setWorldState("SAVING_TEST", "outdoors");
			rof.getDynaQuests().get(0).assign(pond.sux, pond.suy, pond.dungeonPos.wux, pond.dungeonPos.wuy);
		});
		
		// Main menu -> SAVE GAME -> CREATE CHECKPOINT writes a file named by saveName().
		String prefix = "SEED_" + rof.getSeed() + "___LEVEL_01___TIME_";
		Worlds.input(device, "menu", Gui.menu(device, "MAIN MENU"));
		Gui.tapRow(device, "SAVE GAME", Gui.menu(device, "SAVE CHECKPOINT"));
		Gui.tapRow(device, "CREATE CHECKPOINT", () -> checkpoint(prefix) != null);
		String checkpoint = checkpoint(prefix);
		// For example, seed 42 gives "SEED_42___LEVEL_01___TIME_08_15_30.ROFSAVE": two digits for
		// each time field.
		assertTrue(checkpoint, checkpoint.matches(prefix + "\\d\\d_\\d\\d_\\d\\d\\.ROFSAVE"));
		// The snapshot is taken on the GL thread right after the save, so it describes what the
		// checkpoint should bring back.
		String outdoors = Worlds.onGLThread(device, () -> state(rof));
		Worlds.input(device, "back", Gui.menu(device, null));
		
		// Into the first cave (walking in, as DungeonTripTest does), where time brings the
		// periodic autosave.
		Worlds.teleport(device, pond.dungeonPos);
		device.onGLThread(() -> player.info.setSpinAngle(180));
		Worlds.holdKey(device, "W", () -> rof.activeZone == RealmsOfFortune.DUNGEON);
		// Deleting the old file first means the wait below only ends once a fresh autosave has
		// been written.
		autosave.delete();
		device.onGLThread(() -> rof.requestAutosaveSoon());
		Worlds.until(device, () -> autosave.length() > 0);
		GE3DInputStreamImpl is = new GE3DInputStreamImpl(new FileInputStream(autosave));
		// The autosave starts with the seed as a long, then the active zone as an int; DUNGEON
		// proves it was written inside the cave.
		assertEquals(rof.getSeed(), is.readLong());
		assertEquals(RealmsOfFortune.DUNGEON, is.readInt());
		is.close();
		
		// Leaving saves again: Continue restores the game as it was left, in the dungeon.
		device.onGLThread(() -> {
			// These changes come after the periodic autosave, so Continue shows them only if
			// leaving saved again.
			player.status.gold = 4321;
			rof.terrainExplorer.setWorldState("SAVING_TEST", "in the cave");
		});
		Worlds.exitToTitle(device);
		// The old world's snapshot is taken after leaving; Continue returns a new world object,
		// compared with it below.
		String inDungeon = state(rof);
		Worlds.tapTitle(device, "continue");
		RealmsOfFortune cont = Worlds.awaitWorld(device);
		assertEquals(inDungeon, state(cont));
		// The restored dungeon must belong to the pond's sector, where the player entered.
		assertEquals(pond.sux, cont.dungeonExplorer.dungeon.sec.sux);
		assertEquals(pond.suy, cont.dungeonExplorer.dungeon.sec.suy);
		Worlds.await(device, LargeSpider.class);
		
		// Title: Checkpoints -> Load lists the checkpoint; the pick restores the outdoor game.
		Worlds.exitToTitle(device);
		Worlds.tapTitle(device, "checkpoints");
		Worlds.tapTitle(device, "load");
		String list = device.screen();
		// The screen text must show the checkpoint loader with the file saved earlier as its first
		// row.
		assertTrue(list, list.contains("CheckpointLoadActivity") && list.contains("row 0: " + checkpoint));
		device.command("pick 0");
		device.command("press Yes");
		RealmsOfFortune loaded = Worlds.awaitWorld(device);
		assertEquals(outdoors, state(loaded));
		// This guards the previous check: if the two phases gave equal snapshots, loading the
		// wrong save would still pass.
		assertNotEquals(inDungeon, outdoors);
	}
	
	/**
	 * What a save must bring back: zone, place, gold and items, boon-raised stamina, quests, world
	 * state, dyna quests.
	 */
	static String state(RealmsOfFortune rof)
	{
		ROFPlayer p = rof.player;
		StringBuilder sb = new StringBuilder();
		// Stamina max is read through getAttrib, so the boon added earlier must be part of what
		// the save restores.
		sb.append("zone ").append(rof.activeZone).append(" at ").append(p.info.pos.wux).append(",").append(p.info.pos.wuy)
				.append(" facing ").append(p.info.horizDeg).append("\ngold ").append(p.status.gold)
				.append(" stamina max ").append(p.status.getAttrib(AttributeEnum.STAMINA_MAX)).append("\n");
		for (InventoryItem item : p.status.inventory.items) {
			sb.append("item ").append(item.info.getClass().getSimpleName()).append(" ").append(item.info.getDisplayName())
					.append(item.equipped ? " equipped" : "").append("\n");
		}
		for (Quest q : p.quests) {
			sb.append("quest ").append(q.getClass().getSimpleName()).append(" state ").append(q.getState())
					.append(q.isActive() ? " active " : " ").append(q.getDescription(p).replace('\n', '|')).append("\n");
		}
		// Copying into a TreeMap sorts the keys, so equal world states print the same whatever the
		// map's own iteration order.
		sb.append("world ").append(new TreeMap<String, String>(rof.worldState)).append("\n");
		for (DynaQuest q : rof.getDynaQuests()) {
			sb.append("dyna ").append(q.getClass().getSimpleName()).append(q.isAssigned() ? " at " + q.getSux() + "," + q.getSuy() : "").append("\n");
		}
		return sb.toString();
	}
	
	String checkpoint(String prefix)
	{
		// Returns the first name with the prefix, in whatever order File.list gives, or null when
		// none has been written yet; the wait at 165 polls for that.
		for (String name : dir.list()) {
			if (name.startsWith(prefix)) return name;
		}
		return null;
	}
}
