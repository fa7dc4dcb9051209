package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.playergui.DMeshComponent;
import com.qualavan.rofgame.playergui.PlayerGUI;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MapTravelTest
{
	static final int UNEXPLORED = ROFUtil.argb(255, 130, 130, 130), GATESTONE = ROFUtil.argb(255, 100, 100, 255);
	/** The world map spans 8 sectors across a square 95% of the 480-pixel screen height, centred. */
	static final float MAP_SPAN = World.SECTOR_SIZE * 8, MAP_PX = 480 * .95f;
	
	Device device = new Device();
	RealmsOfFortune rof;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void theMapShowsTheExploredAreaAndAGatestoneTakesThePlayerToAnother() throws Exception
	{
		rof = Worlds.newWorld(device);
		ROFPlayer player = rof.player;
		PlayerGUI gui = player.gui;
		
		// The map button opens the world map: the area around the player is drawn, the rest is not.
		tap(gui.mapBtn, () -> gui.guiMode == PlayerGUI.MAP_MODE);
		Worlds.until(device, () -> gui.map.lastDrawMode == gui.mapMode && !gui.map.redrawMap, 20000);
		assertEquals(PlayerGUI.WORLD_MAP_MODE, gui.mapMode);
		int px = ROFPlayer.MAP_WIDTH / 2 + World.wuToTu(player.getPosition().wux);
		int py = ROFPlayer.MAP_HEIGHT / 2 - World.wuToTu(player.getPosition().wuy);
		assertNotEquals(UNEXPLORED, pixel(gui.map.mapBmp, px - 8, py));
		assertEquals(UNEXPLORED, pixel(gui.map.mapBmp, ROFPlayer.MAP_WIDTH - 1, ROFPlayer.MAP_HEIGHT - 1));
		tap(gui.closeBtn, () -> gui.guiMode == PlayerGUI.STD_MODE);
		
		// The pond's gatestone, one sector north, was activated before: it is on the player's map.
		MappedTerrainFeature pond = new MappedTerrainFeature(rof.world.pond.sux, rof.world.pond.suy, 0,
				World.SECTOR_SIZE * rof.world.pond.sux + World.SECTOR_SIZE / 2, World.SECTOR_SIZE * rof.world.pond.suy + World.SECTOR_SIZE / 2 - 40000,
				MappedTerrainFeature.GATESTONE, 0, "GATESTONE");
		player.addMapFeature(pond);
		
		// The player starts in front of the camp's gatestone; facing it, the context button (right of
		// the move stick, a hotbar button's size: 12% of the screen height) opens the gatestone map,
		// which shows the pond's one.
		player.info.setSpinAngle(180);
		DMeshComponent stick = gui.anaMoveButton;
		tap(stick.getX() + stick.getWidth() + 480 * .12f, stick.getY() + stick.getWidth() / 2, () -> gui.guiMode == PlayerGUI.MAP_MODE);
		Worlds.until(device, () -> gui.map.lastDrawMode == gui.mapMode && !gui.map.redrawMap, 20000);
		assertEquals(PlayerGUI.GATESTONE_MAP_MODE, gui.mapMode);
		assertEquals(GATESTONE, pixel(gui.map.mapBmp, ROFPlayer.MAP_WIDTH / 2 + World.wuToTu(pond.wux), ROFPlayer.MAP_HEIGHT / 2 - World.wuToTu(pond.wuy)));
		
		// Tapping it on the map takes the player there, in front of it.
		tap(400 + pond.wux * MAP_PX / MAP_SPAN, 240 - pond.wuy * MAP_PX / MAP_SPAN, () -> gui.guiMode == PlayerGUI.STD_MODE);
		Worlds.until(device, () -> player.getPosition().wuy == pond.wuy - 2000, 30000);
		assertEquals(pond.wux, player.getPosition().wux);
		assertEquals(PlayerGUI.STD_MODE, gui.guiMode);
	}
	
	void tap(DMeshComponent c, BooleanSupplier taken) throws Exception
	{
		tap(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2, taken);
	}
	
	/** Taps until the game has taken the tap: while it loads (models, sectors) it drops input. */
	void tap(float x, float y, BooleanSupplier taken) throws Exception
	{
		for (int i = 0; i < 10 && !taken.getAsBoolean(); i++) {
			Worlds.until(device, () -> !rof.showLoadingAnim, 30000);
			device.command("tap " + (int) x + " " + (int) y);
			for (long end = System.currentTimeMillis() + 3000; !taken.getAsBoolean() && System.currentTimeMillis() < end;) device.waitFor(50);
		}
		assertTrue("the tap at " + x + "," + y + " was not taken: " + device.screen(), taken.getAsBoolean());
	}
	
	/** A pixel of the map's bitmap (the Android bitmap behind the game's GE3DBitmap). */
	static int pixel(GE3DBitmap bmp, int x, int y) throws Exception
	{
		Field f = bmp.getClass().getDeclaredField("bmp");
		f.setAccessible(true);
		return ((Bitmap) f.get(bmp)).getPixel(x, y);
	}
}
