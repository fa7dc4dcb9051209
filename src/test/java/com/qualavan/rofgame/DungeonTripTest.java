package com.qualavan.rofgame;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.qualavan.assets.AssetManager;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.LargeSpider;
import com.qualavan.rofgame.playergui.ActionButton;
import com.qualavan.rofgame.playergui.PlayerGUI;

import java.lang.reflect.Field;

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
		rof.teleport(pond.dungeonPos);
		rof.player.info.setSpinAngle(180);
		Worlds.until(device, () -> !rof.doTransition && !rof.showLoadingAnim, 30000);
		
		device.command("key W down");
		Worlds.until(device, () -> rof.activeZone == RealmsOfFortune.DUNGEON, 30000);
		device.command("key W up");
		Dungeon dungeon = rof.dungeonExplorer.dungeon;
		assertSame(pond.dungeon, dungeon);
		assertTrue(dungeon.dungeonLayout.bossRoomAdded);
		assertTrue(dungeon.dungeonLayout.rooms.size() > 2);
		Worlds.until(device, () -> hasCreature(rof, LargeSpider.class), 20000);
		
		// The HUD's map button shows the dungeon map: the rooms seen so far, walls drawn in black.
		PlayerGUI gui = rof.player.gui;
		settle(device, rof);
		tap(gui.mapBtn);
		Worlds.until(device, () -> gui.guiMode == PlayerGUI.MAP_MODE && gui.map.lastDrawMode == PlayerGUI.DUNGEON_MAP_MODE, 20000);
		assertTrue(blackPixels(gui.map.mapBmp) > 0);
		device.command("back");
		Worlds.until(device, () -> gui.guiMode == PlayerGUI.STD_MODE, 20000);
		
		device.command("key S down");
		Worlds.until(device, () -> rof.activeZone == RealmsOfFortune.OUTDOOR, 30000);
		device.command("key S up");
		// Back outdoors in the tunnel of the same entrance: the hole is about 50 units behind.
		assertSame(rof.player, rof.terrainExplorer.activeEnv.getPlayer());
		float dx = World.itof(rof.player.info.pos.wux - pond.dungeonPos.wux), dy = World.itof(rof.player.info.pos.wuy - pond.dungeonPos.wuy);
		assertTrue(rof.player.info.pos.toString(), Math.abs(dx) < 10 && dy > 0 && dy < 60);
	}
	
	/**
	 * Waits until the game has loaded what it was loading (its models, the sectors or the dungeon
	 * around the player): while it loads it drops the input given.
	 */
	static void settle(Device device, RealmsOfFortune rof) throws Exception
	{
		Worlds.until(device, () -> !rof.showLoadingAnim && !rof.doTransition && AssetManager.modelLoadList.isEmpty()
				&& (rof.activeZone == RealmsOfFortune.OUTDOOR ? rof.terrainExplorer.state : rof.dungeonExplorer.state) == 0, 30000);
	}
	
	static boolean hasCreature(RealmsOfFortune rof, Class<?> type)
	{
		for (int i = 0; i < rof.dungeonExplorer.activeEnv.getObjectCount(); i++) {
			if (type.isInstance(rof.dungeonExplorer.activeEnv.getObject(i))) return true;
		}
		return false;
	}
	
	void tap(ActionButton b) throws Exception
	{
		device.command("tap " + (int) (b.getX() + b.getWidth() / 2) + " " + (int) (b.getY() + b.getHeight() / 2));
	}
	
	/** The map bitmap's pixels (the game's GE3DBitmap keeps an Android Bitmap). */
	static int blackPixels(Object ge3dBitmap) throws Exception
	{
		Field f = ge3dBitmap.getClass().getDeclaredField("bmp");
		f.setAccessible(true);
		Bitmap bmp = (Bitmap) f.get(ge3dBitmap);
		int n = 0;
		for (int x = 0; x < bmp.getWidth(); x++) {
			for (int y = 0; y < bmp.getHeight(); y++) {
				if (bmp.getPixel(x, y) == 0xFF000000) n++;
			}
		}
		return n;
	}
}
