package com.qualavan.rofgame.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rof12.android.Device;
import com.qualavan.rof12.android.Worlds;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Moving and looking with the keys and with the HUD's touch controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ControlsTest
{
	Device device = new Device();
	ROFPlayer player;
	
	@After
	public void tearDown() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void keysAndTouchControlsMoveTurnLookAndJump() throws Exception
	{
		player = GameAccess.player(Worlds.newWorld(device));
		PlayerGUI gui = player.gui;
		Worlds.awaitAtRest(device);
		
		// Keys: W and DPAD_UP walk forward, S back; DPAD_RIGHT steps sideways.
		float[] fwd = walk("key W down", "key W up");
		float[] back = walk("key S down", "key S up");
		float[] up = walk("key DPAD_UP down", "key DPAD_UP up");
		float[] right = walk("key DPAD_RIGHT down", "key DPAD_RIGHT up");
		assertTrue(cos(fwd, back) < -0.9f);
		assertTrue(cos(fwd, up) > 0.9f);
		assertTrue(Math.abs(cos(fwd, right)) < 0.3f);
		
		// The move stick: pushed up walks forward, pushed right steps the same way as DPAD_RIGHT.
		int sx = (int) (gui.anaMoveButton.getX() + gui.anaMoveButton.getWidth() / 2), sy = (int) (gui.anaMoveButton.getY() + gui.anaMoveButton.getHeight() / 2);
		assertTrue(cos(fwd, walk("down " + sx + " " + sy, "move " + sx + " " + (sy - 50), "up " + sx + " " + (sy - 50))) > 0.9f);
		assertTrue(cos(right, walk("down " + sx + " " + sy, "move " + (sx + 50) + " " + sy, "up " + (sx + 50) + " " + sy)) > 0.9f);
		
		// J and L turn opposite ways, I and K pitch opposite ways.
		float turnJ = turn("key J down", "key J up"), turnL = turn("key L down", "key L up");
		assertTrue(turnJ * turnL < 0);
		float pitchI = pitch("key I down", "key I up"), pitchK = pitch("key K down", "key K up");
		assertTrue(pitchI * pitchK < 0);
		
		// The turn buttons turn as J and L do.
		assertTrue(turnJ * turn("down " + centre(gui.turnLeftBtn), "up " + centre(gui.turnLeftBtn)) > 0);
		assertTrue(turnL * turn("down " + centre(gui.turnRightBtn), "up " + centre(gui.turnRightBtn)) > 0);
		
		// A drag on the look area turns and pitches by SENSITIVITY degrees a pixel: 100 left, 40 up.
		float heading = player.info.getSpinAngle(), look = player.info.getLookAngle();
		Worlds.give(device, "down 400 240", "move 300 200");
		Worlds.until(device, () -> Math.abs(player.info.getSpinAngle() - (heading + PlayerGUI.SENSITIVITY * 100)) < 0.01f);
		assertEquals(look - PlayerGUI.SENSITIVITY * 40, player.info.getLookAngle(), 0.01f);
		Worlds.give(device, "up 300 200");
		
		// The jump button lifts the player off the ground.
		Worlds.awaitAtRest(device);
		float h = player.getPosition().h;
		Worlds.input(device, "tap " + centre(gui.jumpButton), () -> player.getPosition().h > h + 0.5f);
	}
	
	/** The point at the middle of a touch control, as "X Y". */
	static String centre(MoveButton b)
	{
		return (int) (b.getX() + b.xhspn) + " " + (int) (b.getY() + b.yhspn);
	}
	
	/** Gives the input, holds it, lets it go; returns how far the player moved (x, y). */
	float[] walk(String... input) throws Exception
	{
		WorldVector3D from = new WorldVector3D(player.getPosition().wux, player.getPosition().wuy, 0);
		hold(input);
		Worlds.awaitAtRest(device);
		return new float[] { World.itof(player.getPosition().wux - from.wux), World.itof(player.getPosition().wuy - from.wuy) };
	}
	
	float turn(String... input) throws Exception
	{
		float from = player.info.getSpinAngle();
		hold(input);
		return player.info.getSpinAngle() - from;
	}
	
	float pitch(String... input) throws Exception
	{
		float from = player.info.getLookAngle();
		hold(input);
		return player.info.getLookAngle() - from;
	}
	
	/**
	 * Gives the input once the game runs steadily, holds it for 18 frames that play (600 ms: a frame
	 * that loads moves nothing) and lets it go.
	 */
	void hold(String... input) throws Exception
	{
		Worlds.awaitSteady(device);
		for (int i = 0; i < input.length - 1; i++) device.command(input[i]);
		int[] played = { 0 }, frame = { device.frames };
		Worlds.until(device, () -> {
			if (!GameAccess.isLoading(Worlds.game(device))) played[0] += device.frames - frame[0];
			frame[0] = device.frames;
			return played[0] >= 18;
		});
		device.command(input[input.length - 1]);
		device.command("wait 100");
	}
	
	static float cos(float[] a, float[] b)
	{
		float ab = a[0] * b[0] + a[1] * b[1];
		return ab / (float) Math.sqrt((a[0] * a[0] + a[1] * a[1]) * (b[0] * b[0] + b[1] * b[1]));
	}
}
