package com.qualavan.rof12.android;

import static org.junit.Assert.assertFalse;

import com.qualavan.rofgame.RealmsOfFortune;

/**
 * Test helper: reaches the game through the device stand-in as a player does, from the title
 * screen's buttons.
 */
public class Worlds
{
	/** Taps a title screen button: "new", "continue", "checkpoints" or "exit". */
	public static String tapTitle(Device device, String button) throws Exception
	{
		TitleScreenView v = ((TitleScreenActivity) device.top()).view;
		BitmapButton b = button.equals("new") ? v.newGameTxtBtn : button.equals("continue") ? v.continueTxtBtn
				: button.equals("checkpoints") ? v.checkpointsTxtBtn : v.exitTxtBtn;
		return device.command("tap " + (int) (b.x + b.width / 2) + " " + (int) (b.y + b.height / 2));
	}
	
	/** Launches the app and starts a new game; returns once the world has loaded. */
	public static RealmsOfFortune newWorld(Device device) throws Exception
	{
		device.launch(null);
		tapTitle(device, "new");
		return awaitWorld(device);
	}
	
	/**
	 * Waits, as the player does, until the world has loaded and stays running for two seconds (the
	 * player's hand and weapon models load just after the world, and taps are dropped meanwhile);
	 * fails after a minute.
	 */
	public static RealmsOfFortune awaitWorld(Device device) throws Exception
	{
		int running = 0;
		for (int i = 0; i < 240 && running < 8; i++) {
			String screen = device.command("wait 250");
			assertFalse(screen, screen.contains("ERROR"));
			running = screen.matches("(?s).*\\n\\s*running\\n.*") ? running + 1 : 0;
		}
		if (running < 8) throw new AssertionError("the world did not load: " + device.screen());
		return game(device);
	}
	
	/** Lets the game run until the condition holds; fails with the screen after ms milliseconds. */
	public static void until(Device device, java.util.function.BooleanSupplier condition, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + device.screen());
			device.waitFor(50);
		}
	}
	
	/** The game on the screen, or null. */
	public static RealmsOfFortune game(Device device)
	{
		return device.top() instanceof AndroidGE3DGame ? (RealmsOfFortune) ((AndroidGE3DGame) device.top()).view.gameState : null;
	}
}
