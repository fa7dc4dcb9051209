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
		
		device.command("key W down");
		device.command("wait 1500");
		device.command("key W up");
		device.command("key L down");
		device.command("wait 500");
		device.command("key L up");
		int movedX = rof.player.getPosition().wux, movedY = rof.player.getPosition().wuy;
		assertNotEquals(spawnY, movedY);
		assertNotEquals(heading, rof.player.info.horizDeg, 1f);
		
		device.command("back");
		assertTrue(device.command("wait 300").contains("menu EXIT GAME"));
		String title = device.command("tap 400 96");
		assertTrue(title, title.contains("TitleScreenActivity"));
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), AndroidGE3DView.AUTOSAVE_FILE).exists());
		
		Worlds.tapTitle(device, "continue");
		rof = Worlds.awaitWorld(device);
		assertEquals(movedX, rof.player.getPosition().wux);
		assertEquals(movedY, rof.player.getPosition().wuy);
	}
	
	@Test
	public void aBrokenSaveStartsANewGame() throws Exception
	{
		FileOutputStream broken = RuntimeEnvironment.getApplication().openFileOutput(AndroidGE3DView.AUTOSAVE_FILE, 0);
		broken.write(new byte[] { 1, 2, 3 });
		broken.close();
		device.launch(null);
		Worlds.tapTitle(device, "continue");
		RealmsOfFortune rof = Worlds.awaitWorld(device);
		assertFalse(rof.errorState());
		assertEquals(1, rof.player.getLevel());
		assertTrue(rof.terrainExplorer.activeEnv.getObjectCount() > 1);
	}
}
