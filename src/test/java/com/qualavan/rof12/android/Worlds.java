package com.qualavan.rof12.android;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DBitmap;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.RealmsOfFortune;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.playergui.DMeshComponent;
import com.qualavan.rofgame.playergui.Gui;
import com.qualavan.rofgame.quests.Quest;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

/**
 * Test helper: reaches the game through the device stand-in as a player does, from the title
 * screen's buttons and the game's controls, and arranges the game's model on its own thread.
 */
public class Worlds
{
	/** How long the helpers wait for the game: CI machines may be slow and busy. */
	public static final long WAIT = 60000;
	
	/** Taps a title screen button: "new", "continue", "checkpoints", "exit", or the Checkpoints submenu's "load". */
	public static String tapTitle(Device device, String button) throws Exception
	{
		TitleScreenView v = ((TitleScreenActivity) device.top()).view;
		// Any other name taps Exit.
		BitmapButton b = button.equals("new") ? v.newGameTxtBtn : button.equals("continue") ? v.continueTxtBtn
				: button.equals("checkpoints") ? v.checkpointsTxtBtn : button.equals("load") ? v.loadTxtBtn : v.exitTxtBtn;
		// Taps the button's centre, in whole pixels as the device command takes them.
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
		// Polls every 250 ms: 240 polls make the minute, and 8 running polls in a row the two
		// seconds.
		for (int i = 0; i < 240 && running < 8; i++) {
			String screen = device.command("wait 250");
			// An error on the screen fails at once instead of waiting out the minute.
			assertFalse(screen, screen.contains("ERROR"));
			// Any screen without the running line resets the count, so the two seconds must be
			// unbroken.
			running = screen.matches("(?s).*\\n\\s*running\\n.*") ? running + 1 : 0;
		}
		if (running < 8) throw new AssertionError("the world did not load: " + device.screen());
		return game(device);
	}
	
	/** Back, then YES, EXIT GAME: the game saves and the title screen returns. */
	public static void exitToTitle(Device device) throws Exception
	{
		// Back opens the menu; it is given again until EXIT GAME is on it.
		input(device, "back", Gui.menu(device, "EXIT GAME"));
		Gui.tapRow(device, "YES, EXIT GAME", () -> device.top() instanceof TitleScreenActivity);
	}
	
	/** Lets the game run until the condition holds; fails with the screen after ms milliseconds. */
	public static void until(Device device, BooleanSupplier condition, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + device.screen());
			device.waitFor(50);
		}
	}
	
	/** Lets the game run until the condition holds; fails with the screen after a minute. */
	public static void until(Device device, BooleanSupplier condition) throws Exception
	{
		until(device, condition, WAIT);
	}
	
	/** Whether the screen, as the start command prints it, shows each of the lines' texts. */
	public static BooleanSupplier shows(Device device, String... texts)
	{
		return () -> {
			try {
				String screen = device.screen();
				for (String text : texts) {
					// Each text must end a line: a text that only starts a line does not match,
					// though one ending a longer line does.
					if (!screen.contains(text + "\n")) return false;
				}
				return true;
			} catch (Exception e) {
				// A BooleanSupplier cannot throw checked exceptions, so the failure is wrapped.
				throw new AssertionError(e);
			}
		};
	}
	
	/** The game on the screen, or null. */
	public static RealmsOfFortune game(Device device)
	{
		// Null while any other activity is on top.
		return device.top() instanceof AndroidGE3DGame ? (RealmsOfFortune) ((AndroidGE3DGame) device.top()).view.gameState : null;
	}
	
	public static ROFPlayer player(Device device)
	{
		return GameAccess.player(game(device));
	}
	
	// ---------------------------------------------------------------------------------------------
	// Input, as a player gives it
	// ---------------------------------------------------------------------------------------------
	
	/**
	 * Waits until the game has run three frames in a row without loading: a frame that loads (new
	 * sectors, models drawn for the first time, a zone change) drops the input waiting for it.
	 */
	public static void awaitSteady(Device device) throws Exception
	{
		RealmsOfFortune rof = game(device);
		long end = System.currentTimeMillis() + WAIT;
		// since moves to the current frame whenever a loading frame is seen, so three loading-free
		// frames must follow it; frames == 0 waits for the first frame.
		for (int since = device.frames; device.frames < since + 3 || device.frames == 0; Thread.sleep(5)) {
			if (GameAccess.isLoading(rof)) since = device.frames;
			if (System.currentTimeMillis() > end) throw new AssertionError("the game keeps loading: " + device.screen());
		}
	}
	
	/**
	 * Gives the input once the game runs steadily, and lets the game take it until its effect shows.
	 * Only when a frame loaded meanwhile (and so may have dropped it) and no effect shows within
	 * three seconds is the input given again: an action the game took is not done twice.
	 */
	public static void input(Device device, String command, BooleanSupplier taken) throws Exception
	{
		RealmsOfFortune rof = game(device);
		long end = System.currentTimeMillis() + WAIT;
		while (true) {
			awaitSteady(device);
			// A change in the spinner's turn across the input shows that a frame loaded while the
			// input was given.
			float spinner = GameAccess.loadingSpinnerTurn(rof);
			device.command(command);
			awaitTaken(device);
			boolean mayBeDropped = GameAccess.loadingSpinnerTurn(rof) != spinner;
			// Three seconds when the input may have been dropped, else the whole minute; the
			// overall deadline still applies.
			for (long wait = System.currentTimeMillis() + (mayBeDropped ? 3000 : WAIT); !taken.getAsBoolean(); device.waitFor(50)) {
				if (System.currentTimeMillis() > end) throw new AssertionError("not taken: " + command + "\n" + device.screen());
				if (System.currentTimeMillis() > wait) break;
			}
			// Checked again after the break, so an effect that shows at the deadline does not get
			// the input given twice.
			if (taken.getAsBoolean()) return;
		}
	}
	
	/**
	 * Gives the inputs one after another once the game runs steadily, each when the game has taken
	 * the one before (for inputs whose effect the test awaits itself, such as a drag).
	 */
	public static void give(Device device, String... commands) throws Exception
	{
		awaitSteady(device);
		for (String command : commands) {
			device.command(command);
			awaitTaken(device);
		}
	}
	
	/** Waits until the game has taken the input events waiting for it and has run two frames more. */
	static void awaitTaken(Device device) throws Exception
	{
		// Nothing to wait for when the game is not on top, such as after exiting to the title.
		if (game(device) == null) return;
		List<?> events = ((AndroidGE3DGame) device.top()).view.gameScene.events;
		until(device, () -> {
			// The event list is shared with the game's thread, so it is read under its lock.
			synchronized (events) {
				return events.isEmpty() || game(device) == null;
			}
		});
		int frame = device.frames;
		// Two frames more, so the frame that took the events has finished and its effect can show.
		until(device, () -> device.frames > frame + 1 || game(device) == null);
	}
	
	/** Taps the middle of a HUD component once, when the game runs steadily (the test awaits the effect). */
	public static void tap(Device device, DMeshComponent c) throws Exception
	{
		// The component's middle, in whole pixels.
		give(device, "tap " + (int) (c.getX() + c.getWidth() / 2) + " " + (int) (c.getY() + c.getHeight() / 2));
	}
	
	/** Taps the middle of a HUD component until the effect shows (see input). */
	public static void tap(Device device, DMeshComponent c, BooleanSupplier taken) throws Exception
	{
		tapAt(device, c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2, taken);
	}
	
	/** Taps the screen point until the effect shows (see input). */
	public static void tapAt(Device device, float x, float y, BooleanSupplier taken) throws Exception
	{
		input(device, "tap " + (int) x + " " + (int) y, taken);
	}
	
	/** Holds the key down, once the game runs steadily, until the condition holds, then lets it go. */
	public static void holdKey(Device device, String key, BooleanSupplier condition) throws Exception
	{
		awaitSteady(device);
		device.command("key " + key + " down");
		// The key is let go even when the wait fails, so it does not stay down for later steps.
		try {
			until(device, condition);
		} finally {
			device.command("key " + key + " up");
		}
	}
	
	/** A drag on the look area, from the middle of the screen the pixels down: the player looks down. */
	public static void lookDown(Device device, int pixels) throws Exception
	{
		// A straight drag at x 400, from y 200 to y 200 plus the pixels.
		give(device, "down 400 200", "move 400 " + (200 + pixels), "up 400 " + (200 + pixels));
	}
	
	/**
	 * Strikes with the readied item (the SPACE key), again every 300 ms, until the condition holds;
	 * turns the player to the target before each strike where one is given.
	 */
	public static void strike(Device device, Entity target, BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + WAIT;
		while (!condition.getAsBoolean()) {
			// Checked before each strike, so the strikes stop after a minute.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + device.screen());
			if (target != null) aim(device, target);
			give(device, "key SPACE");
			device.waitFor(300);
		}
	}
	
	// ---------------------------------------------------------------------------------------------
	// The game's model: arranged on the game's thread, read from the test's
	// ---------------------------------------------------------------------------------------------
	
	/** Runs the task on the game's thread between two frames and returns its result. */
	@SuppressWarnings("unchecked")
	public static <T> T onGLThread(Device device, Callable<T> task) throws Exception
	{
		// Slot 0 takes the task's result, slot 1 an exception it threw on the game's thread.
		Object[] result = { null, null };
		try {
			device.onGLThread(() -> {
				try {
					result[0] = task.call();
				} catch (Exception e) {
					// Carried back and rethrown on the caller's thread below.
					result[1] = e;
				}
			});
		} catch (ExecutionException e) {
			// An assertion failure on the game's thread surfaces as itself, not wrapped.
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw e;
		}
		if (result[1] != null) throw (Exception) result[1];
		return (T) result[0];
	}
	
	/** A point on the ground the distance ahead of the player. */
	public static WorldVector3D ahead(Device device, float distance)
	{
		ROFPlayer player = player(device);
		// Local -y is straight ahead: (0, -distance, 0) transformed into the world.
		WorldVector3D at = player.info.transform(new Vector3D(0, -distance, 0), new WorldVector3D());
		// The height comes from the terrain at that point, so the result lies on the ground.
		at.h = GameAccess.environment(game(device)).getTerrainHeight(at.wux, at.wuy);
		return at;
	}
	
	/** Turns the player's view onto the thing's body (its torso, or where it lies). */
	public static void aim(Device device, Entity thing) throws Exception
	{
		ROFPlayer player = player(device);
		device.onGLThread(() -> {
			WorldVector3D body = new WorldVector3D(), eye = GameAccess.eye(player);
			thing.getTorsoLocation(body);
			float dx = World.itof(body.wux - eye.wux), dy = World.itof(body.wuy - eye.wuy);
			// The spin comes from the horizontal offset, 0 degrees facing -y; the look from the
			// height difference over the ground distance, positive when the body is below the eye.
			player.info.setSpinAngle((float) Math.toDegrees(Math.atan2(dx, -dy)));
			player.info.setLookAngle((float) Math.toDegrees(Math.atan2(eye.h - body.h, Math.hypot(dx, dy))));
		});
	}
	
	/** Puts the player on the ground the distance before the thing, facing it as he faced before. */
	public static void standBefore(Device device, Entity thing, float distance) throws Exception
	{
		ROFPlayer player = player(device);
		GameEnvironment env = GameAccess.environment(game(device));
		device.onGLThread(() -> {
			Vector3D ahead = new Vector3D();
			player.getLookDir(ahead);
			// Only the horizontal part of the look direction counts; dividing by its length keeps
			// the distance whole when he looks up or down.
			float across = (float) Math.hypot(ahead.x, ahead.y);
			WorldVector3D at = new WorldVector3D();
			at.setTo(thing.getPosition());
			// Stepped back from the thing along the look direction, so he faces it.
			at.wux -= World.ftoi(ahead.x / across * distance);
			at.wuy -= World.ftoi(ahead.y / across * distance);
			// One unit above the ground, so he does not start inside it.
			at.h = env.getTerrainHeight(at.wux, at.wuy) + 1;
			player.getPosition().setTo(at);
		});
	}
	
	/**
	 * Teleports the player (a height of 1000 puts him onto the ground there), and waits until he
	 * stands there and the game runs steadily.
	 */
	public static void teleport(Device device, WorldVector3D to) throws Exception
	{
		RealmsOfFortune rof = game(device);
		device.onGLThread(() -> rof.teleport(to));
		// Within 1 unit across the ground; the height is left to awaitAtRest, since he may still
		// be falling.
		until(device, () -> !GameAccess.isLoading(rof) && player(device).getPosition().calcDistance2D(to) < 1);
		awaitAtRest(device);
		awaitSteady(device);
	}
	
	/** Lets the player come to rest on the ground: his height stays the same over two frames that play. */
	public static void awaitAtRest(Device device) throws Exception
	{
		RealmsOfFortune rof = game(device);
		ROFPlayer player = player(device);
		int[] frame = { device.frames };
		float[] last = { player.getPosition().h };
		until(device, () -> {
			// Skips until two frames have passed since the last sample, and while the game loads.
			if (device.frames < frame[0] + 2 || GameAccess.isLoading(rof)) return false;
			float h = player.getPosition().h;
			// Still when the height moved less than 0.001 between samples; each sample becomes the
			// next baseline.
			boolean still = Math.abs(h - last[0]) < 0.001f;
			last[0] = h;
			frame[0] = device.frames;
			return still;
		});
	}
	
	/** The nearest object of the type around the player (looked up on the game's thread), or null. */
	public static <T> T find(Device device, Class<T> type) throws Exception
	{
		GameEnvironment env = GameAccess.environment(game(device));
		// The position is read once, on the test's thread; all distances are measured from it.
		WorldVector3D at = player(device).getPosition();
		return onGLThread(device, () -> {
			ActionObject nearest = null;
			for (int i = 0; i < env.getObjectCount(); i++) {
				ActionObject o = env.getObject(i);
				// On a tie the object found first is kept.
				if (type.isInstance(o) && (nearest == null || o.getPosition().calcDistance2D(at) < nearest.getPosition().calcDistance2D(at))) nearest = o;
			}
			return type.cast(nearest);
		});
	}
	
	/** The nearest object of the type around the player, once there is one. */
	public static <T> T await(Device device, Class<T> type) throws Exception
	{
		long end = System.currentTimeMillis() + WAIT;
		for (T found; ; device.waitFor(50)) {
			if ((found = find(device, type)) != null) return found;
			if (System.currentTimeMillis() > end) throw new AssertionError("no " + type.getSimpleName() + ": " + device.screen());
		}
	}
	
	/** Puts the item into the player's pack (on the game's thread). */
	public static InventoryItem addItem(Device device, GameItem item) throws Exception
	{
		ROFPlayer player = player(device);
		return onGLThread(device, () -> player.status.inventory.addItem(item));
	}
	
	/** Whether the player carries an item of the kind. */
	public static boolean carries(ROFPlayer player, Class<?> kind)
	{
		// Read from a copy of the list; null slots are skipped.
		for (Object item : player.status.inventory.items.toArray()) {
			if (item != null && kind.isInstance(((InventoryItem) item).info)) return true;
		}
		return false;
	}
	
	/** The Android bitmap behind the game's bitmap (the map's, say). */
	public static Bitmap bitmap(GE3DBitmap bitmap)
	{
		// Only a GE3DBitmapImpl has an Android bitmap behind it; any other bitmap fails the cast.
		return ((GE3DBitmapImpl) bitmap).bmp;
	}
	
	/** The player's quest of the kind, or null. */
	public static Quest quest(ROFPlayer player, Class<?> kind)
	{
		for (Object quest : player.quests.toArray()) {
			if (kind.isInstance(quest)) return (Quest) quest;
		}
		return null;
	}
}
