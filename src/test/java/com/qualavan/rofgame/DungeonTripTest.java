package com.qualavan.rofgame;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.LargeSpider;
import com.qualavan.rofgame.playergui.PlayerGUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DungeonTripTest
{
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	/**
	 * The first cave is the pond sector's forced dungeon, just north of the base camp. The player
	 * is put at its hole, facing down the tunnel (+y), and walks in with W; S walks back out.
	 */
	@Test
	public void walkingIntoTheFirstCaveEntersItsDungeonAndTheExitLeadsBackOut() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		Sector pond = rof.world.getSector(rof.world.pond.sux, rof.world.pond.suy);
		assertTrue(pond.hasDungeon);
		Worlds.teleport(device, pond.dungeonPos);
		// Heading 180 faces down the tunnel (+y), so holding W walks into the hole.
		device.onGLThread(() -> rof.player.info.setSpinAngle(180));
		
		Worlds.holdKey(device, "W", () -> rof.activeZone == RealmsOfFortune.DUNGEON);
		Dungeon dungeon = rof.dungeonExplorer.dungeon;
		assertSame(pond.dungeon, dungeon);
		assertTrue(dungeon.dungeonLayout.bossRoomAdded);
		assertTrue(dungeon.dungeonLayout.rooms.size() > 2);
		Worlds.await(device, LargeSpider.class);
		
		// The HUD's map button shows the dungeon map: the rooms seen so far, walls drawn in black.
		PlayerGUI gui = rof.player.gui;
		Worlds.tap(device, gui.mapBtn, () -> gui.guiMode == PlayerGUI.MAP_MODE);
		// The map bitmap is redrawn later than the mode change, so wait for a dungeon-mode draw
		// before counting pixels.
		Worlds.until(device, () -> gui.map.lastDrawMode == PlayerGUI.DUNGEON_MAP_MODE);
		assertTrue(blackPixels(Worlds.bitmap(gui.map.mapBmp)) > 0);
		Worlds.input(device, "back", () -> gui.guiMode == PlayerGUI.STD_MODE);
		
		Worlds.holdKey(device, "S", () -> rof.activeZone == RealmsOfFortune.OUTDOOR);
		// Back outdoors in the tunnel of the same entrance: the hole is about 50 units behind.
		assertSame(rof.player, rof.terrainExplorer.activeEnv.getPlayer());
		// Offsets are turned from world units to floats; dy > 0 means the player is on the tunnel
		// side of the hole.
		float dx = World.itof(rof.player.info.pos.wux - pond.dungeonPos.wux), dy = World.itof(rof.player.info.pos.wuy - pond.dungeonPos.wuy);
		assertTrue(rof.player.info.pos.toString(), Math.abs(dx) < 10 && dy > 0 && dy < 60);
	}
	
	static int blackPixels(Bitmap bmp)
	{
		int n = 0;
		for (int x = 0; x < bmp.getWidth(); x++) {
			for (int y = 0; y < bmp.getHeight(); y++) {
				// Only exactly opaque black counts; near-black pixels from blending are not
				// counted.
				if (bmp.getPixel(x, y) == 0xFF000000) n++;
			}
		}
		return n;
	}
}
