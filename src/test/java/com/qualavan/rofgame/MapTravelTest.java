package com.qualavan.rofgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.playergui.Gui;
import com.qualavan.rofgame.playergui.PlayerGUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MapTravelTest
{
	/**
	 * Map colours compared with exact ARGB values, alpha 255.
	 */
	static final int UNEXPLORED = ROFUtil.argb(255, 130, 130, 130), GATESTONE = ROFUtil.argb(255, 100, 100, 255);
	/** The world map spans 8 sectors across a square 95% of the 480-pixel screen height, centred. */
	static final float MAP_SPAN = World.SECTOR_SIZE * 8, MAP_PX = 480 * .95f;
	
	Device device = new Device();
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void theMapShowsTheExploredAreaAndAGatestoneTakesThePlayerToAnother() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = rof.player;
		PlayerGUI gui = player.gui;
		
		// The map button opens the world map: the area around the player is drawn, the rest is not.
		Worlds.tap(device, gui.mapBtn, () -> gui.guiMode == PlayerGUI.MAP_MODE);
		Worlds.until(device, () -> gui.map.lastDrawMode == gui.mapMode && !gui.map.redrawMap);
		assertEquals(PlayerGUI.WORLD_MAP_MODE, gui.mapMode);
		// The map centre is the world origin; bitmap y grows downward, so world y is subtracted.
		int px = ROFPlayer.MAP_WIDTH / 2 + World.wuToTu(player.getPosition().wux);
		int py = ROFPlayer.MAP_HEIGHT / 2 - World.wuToTu(player.getPosition().wuy);
		// Checks a pixel 8 px west of the player on the explored area.
		assertNotEquals(UNEXPLORED, Worlds.bitmap(gui.map.mapBmp).getPixel(px - 8, py));
		// The bottom-right corner of the map is still unexplored.
		assertEquals(UNEXPLORED, Worlds.bitmap(gui.map.mapBmp).getPixel(ROFPlayer.MAP_WIDTH - 1, ROFPlayer.MAP_HEIGHT - 1));
		Worlds.tap(device, gui.closeBtn, () -> gui.guiMode == PlayerGUI.STD_MODE);
		
		// The pond's gatestone, one sector north, was activated before: it is on the player's map.
		MappedTerrainFeature pond = new MappedTerrainFeature(rof.world.pond.sux, rof.world.pond.suy, 0,
				World.SECTOR_SIZE * rof.world.pond.sux + World.SECTOR_SIZE / 2, World.SECTOR_SIZE * rof.world.pond.suy + World.SECTOR_SIZE / 2 - 40000,
				MappedTerrainFeature.GATESTONE, 0, "GATESTONE");
		device.onGLThread(() -> player.addMapFeature(pond));
		
		// The player starts in front of the camp's gatestone; facing it, the context button opens
		// the gatestone map, which shows the pond's one.
		GateStone camp = Worlds.find(device, GateStone.class);
		Worlds.aim(device, camp);
		Gui.tapContextButton(device, camp, () -> gui.guiMode == PlayerGUI.MAP_MODE);
		Worlds.until(device, () -> gui.map.lastDrawMode == gui.mapMode && !gui.map.redrawMap);
		assertEquals(PlayerGUI.GATESTONE_MAP_MODE, gui.mapMode);
		// The stone's pixel is found with the same origin and y flip used for the player.
		assertEquals(GATESTONE, Worlds.bitmap(gui.map.mapBmp).getPixel(ROFPlayer.MAP_WIDTH / 2 + World.wuToTu(pond.wux), ROFPlayer.MAP_HEIGHT / 2 - World.wuToTu(pond.wuy)));
		
		// Tapping it on the map takes the player there, in front of it.
		Worlds.tapAt(device, 400 + pond.wux * MAP_PX / MAP_SPAN, 240 - pond.wuy * MAP_PX / MAP_SPAN, () -> gui.guiMode == PlayerGUI.STD_MODE);
		// Travel places the player 2000 units south of the stone, on the same x.
		Worlds.until(device, () -> player.getPosition().wuy == pond.wuy - 2000);
		assertEquals(pond.wux, player.getPosition().wux);
		assertEquals(PlayerGUI.STD_MODE, gui.guiMode);
	}
}
