package com.qualavan.rofgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.ConvertRooms;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.world.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DungeonGenerationTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	interface Kind { Dungeon create(Sector sec, long seed, GE3DEnvironment gs); }
	
	@Test
	public void everyRoomLoads()
	{
		GE3DEnvironment gs = ConvertRooms.fileAssets();
		for (String name : ConvertRooms.ROOMS) {
			for (int spin : ConvertRooms.spins(name)) {
				// Every spin of every room needs at least one door, or it could not be joined to
				// the rest.
				assertFalse(name + "_" + spin, AssetManager.getRoom(gs, name, spin).doors.isEmpty());
			}
		}
	}
	
	/**
	 * Every dungeon the zones build (Sector.createDungeon of each zone), which covers both room
	 * sets with and without uneven floors. Dungeon retries its layout without bound, so each one
	 * is built on a daemon thread and the test fails if it takes more than 20 s.
	 */
	@Test
	public void everyDungeonKindGetsABossRoom() throws Exception
	{
		// standard rooms, uneven floors allowed
		build("standard, uneven", Z1StandardDungeon::new, Z1GoblinLairDungeon::new, Z2StandardDungeon::new,
				Z3StandardDungeon::new, Z3Aquatic::new, Z4LostRuinsDungeon::new);
		// standard rooms, flat floors
		build("standard, flat", Z2FrozenPalaceDungeon::new, Z3DraugrLairDungeon::new, Z4StandardDungeon::new);
		// cave rooms, uneven floors allowed
		build("cave, uneven", Z1CaveDungeon::new, Z1FirstCave::new, Z1Aquatic::new, Z2Aquatic::new,
				Z3CaveDungeon::new);
		// cave rooms, flat floors
		build("cave, flat", Z2MountainCave::new, Z4Aquatic::new);
	}
	
	void build(String set, Kind... kinds) throws Exception
	{
		GE3DEnvironment gs = ConvertRooms.fileAssets();
		// A dungeon uses its sector only for the coordinates in its spawn ids.
		Sector sec = new Z1Standard(null, 1, 1, 1);
		// A daemon thread, so a layout that never finishes cannot keep the JVM from exiting;
		// shutdownNow only interrupts it.
		ExecutorService ex = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
		try {
			for (int i = 0; i < kinds.length; i++) {
				Kind kind = kinds[i];
				// Three seeds per kind, each of them a different layout.
				for (long seed = 1; seed <= 3; seed++) {
					final long s = seed;
					// There is a single worker, so a build that hangs would block later ones, but
					// the fail ends the test before any more are submitted.
					Future<Dungeon> f = ex.submit(() -> kind.create(sec, s, gs));
					try {
						assertTrue(f.get(20, TimeUnit.SECONDS).dungeonLayout.bossRoomAdded);
					} catch (TimeoutException e) {
						// Set, index within the set and seed name the failing build.
						fail(set + " #" + i + ", seed " + s + ": no boss room after 20 s");
					}
				}
			}
		} finally {
			ex.shutdownNow();
		}
	}
	
	/** cave10 covers the cave floor and arch markers and the boss features. */
	@Test
	public void converterRebuildsTheShippedRoom() throws Exception
	{
		File dir = folder.getRoot();
		ConvertRooms.convert(ConvertRooms.fileAssets(), "cave10", dir);
		for (int spin : ConvertRooms.spins("cave10")) {
			String fname = "cave10_" + spin + ".binroom";
			// The converted room must match the shipped file byte for byte.
			assertArrayEquals(fname, Files.readAllBytes(new File(ConvertRooms.ASSETS, fname).toPath()),
					Files.readAllBytes(new File(dir, fname).toPath()));
		}
	}
}
