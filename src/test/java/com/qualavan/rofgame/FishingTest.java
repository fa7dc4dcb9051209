package com.qualavan.rofgame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.playergui.DMeshComponent;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FishingTest
{
	Device device = new Device();
	RealmsOfFortune rof;
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void aNibblingFishIsCaughtByPullingTheLineAndGetsAwayOtherwise() throws Exception
	{
		rof = Worlds.newWorld(device);
		player = rof.player;
		
		// The player stands on the shore of the pond north of the camp, where bluegills swim, facing
		// its middle and looking down at the deep water 20 m away: the HUD offers to fish. The
		// pond's rocks lie at random: where one is in the way, the player tries the next spot.
		int pondX = World.SECTOR_SIZE * rof.world.pond.sux + World.SECTOR_SIZE / 2, pondY = World.SECTOR_SIZE * rof.world.pond.suy + World.SECTOR_SIZE / 2;
		for (int deg = 90;; deg += 60) {
			assertTrue("no spot to fish from", deg < 450);
			WorldVector3D shore = new WorldVector3D(pondX + (int) (40000 * Math.sin(Math.toRadians(deg))), pondY - (int) (40000 * Math.cos(Math.toRadians(deg))), 1000);
			rof.teleport(shore);
			Worlds.until(device, () -> !rof.doTransition && player.getPosition().h < 500 && player.getPosition().calcDistance2D(shore) < 5, 30000);
			player.info.setSpinAngle(deg - 180);
			player.info.setLookAngle((float) Math.toDegrees(Math.atan((player.getPosition().h + ROFPlayer.PLAYER_HEIGHT - World.WATER_LEVEL) / 20)));
			if (keepsOfferingToFish()) break;
		}
		
		// Nobody pulls the line: the fish that nibbles gets away, and the cast ends.
		cast();
		Worlds.until(device, () -> !player.isFishing(), 90000);
		assertTrue(messages(), messages().contains("IT GOT AWAY!"));
		assertFalse(has(FishLiver.class));
		
		// The pull button (where the context button was) catches the fish that nibbles: fish meat,
		// liver and experience. A nibble missed, or a pull too late on a slow machine: cast again.
		int exp = player.status.exp;
		for (int i = 0; i < 5 && !has(FishLiver.class); i++) {
			cast();
			if (awaitNibble()) tapContextButton();
			Worlds.until(device, () -> !player.isFishing(), 20000);
		}
		assertTrue(messages(), messages().contains("CAUGHT "));
		assertTrue(has(FishMeat.class));
		assertTrue(has(FishLiver.class));
		assertTrue(player.status.exp > exp);
	}
	
	/** Casts at the water with the context button; a tap made while the game loads is dropped: tap again. */
	void cast() throws Exception
	{
		for (int i = 0; i < 10 && !player.isFishing(); i++) {
			tapContextButton();
			for (long end = System.currentTimeMillis() + 3000; !player.isFishing() && System.currentTimeMillis() < end;) device.waitFor(50);
		}
		assertTrue(device.screen(), player.isFishing());
	}
	
	/**
	 * Waits for a nibble: the ripple at the lure starts over (the cast's splash started the first).
	 * False if the cast ended first (a fish nibbled as the line went in and got away).
	 */
	boolean awaitNibble() throws Exception
	{
		float[] last = { player.rippleScale };
		Worlds.until(device, () -> {
			float scale = player.rippleScale;
			boolean restarted = scale < last[0];
			last[0] = scale;
			return restarted || !player.isFishing();
		}, 60000);
		return player.isFishing();
	}
	
	/** The context button, and the pull button while fishing, sit right of the move stick; both are a hotbar button's size (12% of the screen height). */
	void tapContextButton() throws Exception
	{
		DMeshComponent stick = player.gui.anaMoveButton;
		device.command("tap " + (int) (stick.getX() + stick.getWidth() + 480 * .12f) + " " + (int) (stick.getY() + stick.getWidth() / 2));
	}
	
	/** Whether the HUD offers to fish for a whole second, within five. */
	boolean keepsOfferingToFish() throws Exception
	{
		long end = System.currentTimeMillis() + 5000, since = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			if (!canFish()) since = System.currentTimeMillis();
			else if (System.currentTimeMillis() - since >= 1000) return true;
			device.waitFor(50);
		}
		return false;
	}
	
	/** As the HUD decides to show the fishing button: deep water in reach, the player on land. */
	boolean canFish()
	{
		float reach = player.status.perkman.getLineCastDist();
		return player.showTargetInfo && player.waterTarget && player.targetDistSqr <= reach * reach
				&& player.waterTargetDepth >= player.lureDepth + 0.5f && !player.isSwimming && !player.isUnderwater;
	}
	
	String messages()
	{
		StringBuilder sb = new StringBuilder();
		for (PlayerMessage m : new ArrayList<>(player.msgQueue)) sb.append(m.text).append("\n");
		return sb.toString();
	}
	
	boolean has(Class<?> kind)
	{
		for (InventoryItem item : player.status.inventory.items) if (kind.isInstance(item.info)) return true;
		return false;
	}
}
