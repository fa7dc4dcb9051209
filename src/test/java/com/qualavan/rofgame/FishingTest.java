package com.qualavan.rofgame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.playergui.Gui;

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
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void aNibblingFishIsCaughtByPullingTheLineAndGetsAwayOtherwise() throws Exception
	{
		RealmsOfFortune rof = Worlds.newWorld(device);
		ROFPlayer player = rof.player;
		standOnTheShore(rof);
		
		// Nobody pulls the line: the fish that nibbles gets away, and the cast ends.
		cast(rof);
		// A missed nibble lets the fish get away; the wait allows up to 90 s for that to happen.
		Worlds.until(device, () -> !player.isFishing(), 90000);
		assertTrue(GameAccess.messages(player), GameAccess.messages(player).contains("IT GOT AWAY!"));
		assertFalse(Worlds.carries(player, FishLiver.class));
		
		// The pull button (where the context button was) catches the fish that nibbles: fish meat,
		// liver and experience. A nibble missed, or a pull too late on a slow machine: cast again.
		int exp = player.status.exp;
		// A catch can fail on timing, so up to 5 casts are tried.
		for (int i = 0; i < 5 && !Worlds.carries(player, FishLiver.class); i++) {
			cast(rof);
			// Tap only if the cast is still out; a nibble that ended the cast leaves nothing to
			// pull.
			if (awaitNibble(player)) Worlds.tap(device, Gui.pullButton(device));
			Worlds.until(device, () -> !player.isFishing());
		}
		assertTrue(GameAccess.messages(player), GameAccess.messages(player).contains("CAUGHT "));
		assertTrue(Worlds.carries(player, FishMeat.class));
		assertTrue(Worlds.carries(player, FishLiver.class));
		assertTrue(player.status.exp > exp);
	}
	
	/**
	 * Casts at the water with the context button (from another spot on the shore once the HUD no
	 * longer offers to fish); a cast the game refuses (the water where the view meets it too far or
	 * too shallow, a fish in the way) is cast again.
	 */
	void cast(RealmsOfFortune rof) throws Exception
	{
		ROFPlayer player = rof.player;
		// Retries are capped at Worlds.WAIT from now; the assertion reports the screen on timeout.
		for (long end = System.currentTimeMillis() + Worlds.WAIT; !player.isFishing(); ) {
			assertTrue("no cast: " + device.screen(), System.currentTimeMillis() < end);
			// Move to another shore spot only when the HUD has stopped offering to fish here.
			if (!keepsOfferingToFish(player)) standOnTheShore(rof);
			Worlds.tap(device, Gui.contextButton(device));
		}
		// While the line is out, the screen shows the pull button.
		Worlds.until(device, () -> !player.isFishing() || Worlds.shows(device, "pull button").getAsBoolean());
	}
	
	/**
	 * Puts the player on the shore of the pond north of the camp, where bluegills swim, facing its
	 * middle and looking down at the deep water 20 m away: the HUD offers to fish. The pond's rocks
	 * lie at random: where one is in the way, the player tries the next spot.
	 */
	void standOnTheShore(RealmsOfFortune rof) throws Exception
	{
		ROFPlayer player = rof.player;
		// The centre of the pond's sector, in world units.
		int pondX = World.SECTOR_SIZE * rof.world.pond.sux + World.SECTOR_SIZE / 2, pondY = World.SECTOR_SIZE * rof.world.pond.suy + World.SECTOR_SIZE / 2;
		// Spots lie 60° apart at 90, 150, 210, 270, 330 and 390 degrees; reaching 450 means all
		// six failed.
		for (int deg = 90;; deg += 60) {
			assertTrue("no spot to fish from", deg < 450);
			// 40000 units from the centre: at 90° that is +40000 in x and 0 in y.
			WorldVector3D shore = new WorldVector3D(pondX + (int) (40000 * Math.sin(Math.toRadians(deg))), pondY - (int) (40000 * Math.cos(Math.toRadians(deg))), 1000);
			Worlds.teleport(device, shore);
			// Turning 180 degrees from the spot's bearing makes the player face the pond's centre.
			float heading = deg - 180;
			device.onGLThread(() -> {
				player.info.setSpinAngle(heading);
				// The pitch is atan(eye height above the water / 20); for example, 2 above the
				// water gives atan(0.1), about 5.7°.
				player.info.setLookAngle((float) Math.toDegrees(Math.atan((player.getPosition().h + ROFPlayer.PLAYER_HEIGHT - World.WATER_LEVEL) / 20)));
			});
			if (keepsOfferingToFish(player)) return;
		}
	}
	
	/**
	 * Waits for a nibble: the ripple at the lure starts over (the cast's splash started the first).
	 * False if the cast ended first (a fish nibbled as the line went in and got away).
	 */
	boolean awaitNibble(ROFPlayer player) throws Exception
	{
		// A one-element array holds the last scale, so the lambda can update it between polls.
		float[] last = { player.rippleScale };
		Worlds.until(device, () -> {
			float scale = player.rippleScale;
			// The scale only grows during a ripple, so a drop means a new ripple has started.
			boolean restarted = scale < last[0];
			last[0] = scale;
			return restarted || !player.isFishing();
		});
		return player.isFishing();
	}
	
	/** Whether the HUD offers to fish for a whole second, within five. */
	boolean keepsOfferingToFish(ROFPlayer player) throws Exception
	{
		// `since` is reset on every poll that can't fish, so 1000 ms must pass without a break,
		// polled every 50 ms.
		long end = System.currentTimeMillis() + 5000, since = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			if (!canFish(player)) since = System.currentTimeMillis();
			else if (System.currentTimeMillis() - since >= 1000) return true;
			device.waitFor(50);
		}
		return false;
	}
	
	/** As the HUD decides to show the fishing button: deep water in reach, the player on land. */
	static boolean canFish(ROFPlayer player)
	{
		float reach = player.status.perkman.getLineCastDist();
		// Squared distances are compared, so no square root is needed; the water must be at least
		// 0.5 deeper than the lure.
		return player.showTargetInfo && player.waterTarget && player.targetDistSqr <= reach * reach
				&& player.waterTargetDepth >= player.lureDepth + 0.5f && !player.isSwimming && !player.isUnderwater;
	}
}
