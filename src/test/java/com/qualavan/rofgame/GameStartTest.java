/*
 * Runs the game on a Robolectric device in two scenarios: a new world is played, left and
 * continued, and a corrupt autosave is loaded. In the first test the player walks forward and
 * turns, then exits to the title screen, which must leave an autosave file. Continuing must then
 * restore the exact x and y the game stopped at. In the second test a three-byte autosave is
 * written before launch, and continuing must still produce a working level-1 world.
 */
package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.rof12.android.AndroidGE3DView;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameStartTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void newGameMovesLeavesAndContinuesWhereItLeft() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		int spawnY = rof.player.getPosition().wuy;
		float heading = rof.player.info.horizDeg;
		
		// Holds W until wuy has moved more than World.ftoi(1) from the spawn value, so the saved
		// position differs from spawn.
		Worlds.holdKey(device, "W", () -> Math.abs(rof.player.getPosition().wuy - spawnY) > World.ftoi(1));
		// Holds L until the heading has changed by more than 10 degrees.
		Worlds.holdKey(device, "L", () -> Math.abs(rof.player.info.horizDeg - heading) > 10);
		
		// Leaving saves the game: the position it saves is the one the game stopped at.
		Worlds.exitToTitle(device);
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), AndroidGE3DView.AUTOSAVE_FILE).exists());
		int movedX = rof.player.getPosition().wux, movedY = rof.player.getPosition().wuy;
		assertNotEquals(spawnY, movedY);
		// With a delta of 1f, this fails only if the heading ended within one degree of the start.
		assertNotEquals(heading, rof.player.info.horizDeg, 1f);
		
		Worlds.tapTitle(device, "continue");
		RealmsOfFortune continued = Worlds.awaitWorld(device);
		// Only x and y are compared after continuing; the heading is not checked.
		assertEquals(movedX, continued.player.getPosition().wux);
		assertEquals(movedY, continued.player.getPosition().wuy);
	}
	
	@Test
	public void aBrokenSaveStartsANewGame() throws Exception
	{
		FileOutputStream broken = RuntimeEnvironment.getApplication().openFileOutput(AndroidGE3DView.AUTOSAVE_FILE, 0);
		broken.write(new byte[] { 1, 2, 3 });
		broken.close();
		// Launches to the title screen with the broken file already in place, so continue has to
		// read it.
		device.launch(null);
		Worlds.tapTitle(device, "continue");
		RealmsOfFortune rof = Worlds.awaitWorld(device);
		assertFalse(rof.errorState());
		// Level 1 and a populated active environment show that a new world was built instead of
		// the load failing.
		assertEquals(1, rof.player.getLevel());
		assertTrue(rof.terrainExplorer.activeEnv.getObjectCount() > 1);
	}
}
