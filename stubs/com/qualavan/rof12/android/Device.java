package com.qualavan.rof12.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.playergui.PlayerGUI;
import com.qualavan.stubs.GL10Stub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the Android device, run under Robolectric: it starts an activity of this app (the
 * manifest's launcher, or the one named by -Dactivity), reads commands from standard input and
 * prints what is on the screen as text after each. It follows activities as a device does
 * (startActivity opens the next, finish returns to the one below), gives MediaPlayer a decoder, and
 * plays the GL thread of an AndroidGE3DView: onSurfaceChanged once with the screen size, then
 * onDrawFrame about 30 times a second with the GL10 stand-in, until the view has let go of GL.
 * The unlock package is not installed. Commands:
 *   tap X Y | down X Y | move X Y | up X Y   touch the screen (held touches: down, move, up)
 *   key NAME [down|up]   press a key (W, J, BACK, DPAD_UP, SPACE...), or only press or release it
 *   menu | back          the menu key, the back key
 *   pick N               the list row N (from 0)
 *   press TEXT           the open dialog's button with that text
 *   wait MS | screen | quit
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Device
{
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final GL10Stub gl = new GL10Stub();
	public volatile int frames;
	final java.util.concurrent.ConcurrentLinkedQueue<Runnable> glQueue = new java.util.concurrent.ConcurrentLinkedQueue<>();
	volatile Throwable glError;
	long downTime;
	
	/** The start command: `mvn -q test-compile exec:java` runs this under JUnitCore. */
	@Test
	public void run() throws Exception
	{
		launch(System.getProperty("activity"));
		System.out.println(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			if (line.trim().length() > 0) System.out.println(command(line));
		}
		quit();
	}
	
	/** Finishes every open activity, top first. */
	public void quit() throws Exception
	{
		while (!stack.isEmpty()) {
			top().finish();
			follow();
		}
	}
	
	public Device()
	{
		// The device's media decoder: every clip plays for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
	
	/** Starts the named activity of this package, or the launcher activity when name is null. */
	public void launch(String name) throws Exception
	{
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		intent.setClassName(RuntimeEnvironment.getApplication(), name == null ? launchers.get(0).activityInfo.name : getClass().getPackage().getName() + "." + name);
		open(intent);
	}
	
	public Activity top()
	{
		return stack.get(stack.size() - 1).get();
	}
	
	/** Runs one command line and returns the screen after it. */
	public String command(String line) throws Exception
	{
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, w);
			touch(MotionEvent.ACTION_UP, w);
			break;
		case "down": touch(MotionEvent.ACTION_DOWN, w); break;
		case "move": touch(MotionEvent.ACTION_MOVE, w); break;
		case "up": touch(MotionEvent.ACTION_UP, w); break;
		case "key":
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase());
			if (w.length < 3 || w[2].equals("down")) key(KeyEvent.ACTION_DOWN, code);
			if (w.length < 3 || w[2].equals("up")) key(KeyEvent.ACTION_UP, code);
			break;
		case "back":
			key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
			break;
		// Only onPrepareOptionsMenu is called here, on a new empty menu. Android calls
		// onCreateOptionsMenu first to fill the menu.
		case "menu":
			// As the system does when the menu key opens the options menu.
			top().onPrepareOptionsMenu(new RoboMenu(top()));
			break;
		case "pick":
			ListView list = ((android.app.ListActivity) top()).getListView();
			int row = Integer.parseInt(w[1]);
			// Here the clicked view is null. A ListView click passes the row's view.
			list.performItemClick(null, row, list.getItemIdAtPosition(row));
			break;
		case "press":
			String text = line.trim().substring(6);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				if (dialog != null && dialog.isShowing() && dialog.getButton(b) != null && text.equalsIgnoreCase(dialog.getButton(b).getText().toString())) {
					dialog.getButton(b).performClick();
				}
			}
			break;
		case "wait": waitFor(Long.parseLong(w[1])); break;
		case "screen": break;
		default: return "unknown command: " + w[0];
		}
		follow();
		return screen();
	}
	
	void touch(int action, String[] w)
	{
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		top().dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0));
	}
	
	void key(int action, int code)
	{
		top().dispatchKeyEvent(new KeyEvent(action, code));
	}
	
	/** Lets time pass: the main thread runs what was posted to it meanwhile. */
	public void waitFor(long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		follow();
	}
	
	/** Opens started activities and closes finished ones, as the system does. */
	void follow() throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				System.out.println("DEVICE: no app here answers " + next);
			} else {
				stack.get(stack.size() - 1).pause().stop();
				open(next);
			}
		}
		while (!stack.isEmpty() && top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			done.pause().stop().destroy();
			if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The screen shows the top activity: its views draw themselves.
		if (!stack.isEmpty()) {
			View decor = top().getWindow().getDecorView();
			decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
		}
	}
	
	void open(Intent intent) throws Exception
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		stack.add(controller);
		controller.setup();
		follow();
		if (controller.get() instanceof AndroidGE3DGame) {
			startGLThread(((AndroidGE3DGame) controller.get()).view);
		}
	}
	
	/** Plays the part of GLSurfaceView's GL thread for the game's view. */
	void startGLThread(final AndroidGE3DView view)
	{
		Thread t = new Thread(() -> {
			view.onSurfaceCreated(gl.gl, null);
			view.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
			while (!view.is3DFinishComplete) {
				try {
					// Work queued for the GL thread runs between frames, as GLSurfaceView.queueEvent does.
					for (Runnable r; (r = glQueue.poll()) != null; ) r.run();
					view.onDrawFrame(gl.gl);
					frames++;
				} catch (RuntimeException ex) {
					if (glError == null) ex.printStackTrace();
					glError = ex;
				}
				try {
					// Frames are paced by a fixed 33 ms sleep. GLSurfaceView in continuous mode
					// draws as fast as the display allows.
					Thread.sleep(33);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "DeviceGLThread");
		t.setDaemon(true);
		t.start();
	}
	
	/**
	 * Runs the task on the GL thread between two frames, as GLSurfaceView.queueEvent does, and
	 * returns when it has run (the main thread keeps running meanwhile).
	 */
	public void onGLThread(Runnable task) throws Exception
	{
		java.util.concurrent.FutureTask<Void> done = new java.util.concurrent.FutureTask<>(task, null);
		// GLSurfaceView.queueEvent returns at once. This method blocks for up to 60 seconds and
		// rethrows what the task threw.
		glQueue.add(done);
		long end = System.currentTimeMillis() + 60000;
		while (!done.isDone()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the GL thread did not run the task");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		done.get();
	}
	
	/** What is on the screen, as text. */
	public String screen() throws Exception
	{
		if (stack.isEmpty()) return "== home screen ==";
		StringBuilder sb = new StringBuilder("== " + top().getClass().getSimpleName() + " \"" + top().getTitle() + "\" ==\n");
		describe(top().getWindow().getDecorView().findViewById(android.R.id.content), "", sb);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("dialog: ").append(shadowOf(dialog).getMessage()).append("\n");
			for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				if (dialog.getButton(b) != null && dialog.getButton(b).getText().length() > 0) sb.append("  [").append(dialog.getButton(b).getText()).append("]\n");
			}
		}
		return sb.toString();
	}
	
	void describe(View v, String indent, StringBuilder sb) throws Exception
	{
		if (v.getVisibility() != View.VISIBLE) return;
		sb.append(indent).append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
		if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append("\"");
		if (!v.isEnabled()) sb.append(" (disabled)");
		int[] at = new int[2];
		v.getLocationInWindow(at);
		sb.append(" at ").append(at[0]).append(",").append(at[1]).append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append("\n");
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			for (int i = 0; i < list.getCount(); i++) sb.append(indent).append("  row ").append(i).append(": ").append(list.getItemAtPosition(i)).append("\n");
		} else if (v instanceof AndroidGE3DView) {
			game((AndroidGE3DView) v, indent + "  ", sb);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
		} else if (!(v instanceof TextView) && !(v instanceof GLSurfaceView) && v.getWidth() > 0) {
			// A custom view: what it draws.
			Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
			v.draw(canvas);
			for (String drawn : shadowOf(canvas).getDescription().split("\n")) sb.append(indent).append("  drew ").append(drawn).append("\n");
		}
	}
	
	/** The game's state: loading or running, frames drawn, the player and what the game shows. */
	void game(AndroidGE3DView view, String indent, StringBuilder sb) throws Exception
	{
		Object rof = view.gameState;
		sb.append(indent).append("frames drawn ").append(frames).append(", draw calls ").append(gl.draws.get()).append("\n");
		if (rof == null) {
			sb.append(indent).append("not running\n");
			return;
		}
		if (view.gameState.errorState()) {
			sb.append(indent).append("ERROR ").append(view.gameState.errorMessage().split("\n")[0]).append("\n");
			return;
		}
		sb.append(indent).append((Boolean) field(rof, "showLoadingAnim") || frames == 0 ? "loading" : "running").append("\n");
		Object player = field(rof, "player");
		Object info = field(player, "info");
		Object pos = field(info, "pos");
		sb.append(indent).append("player at ").append(pos).append(" facing ").append(field(info, "horizDeg")).append("\n");
		List<?> messages = (List<?>) field(player, "msgQueue");
		if (!messages.isEmpty()) sb.append(indent).append("message: ").append(field(messages.get(0), "text")).append("\n");
		Object gui = field(player, "gui");
		if (gui != null && (Boolean) field(gui, "guiInit")) hud(player, gui, indent, sb);
		Object menus = gui == null ? null : field(gui, "menuManager");
		List<?> stack = menus == null ? List.of() : (List<?>) field(menus, "menuStack");
		if (!stack.isEmpty()) {
			Object menu = stack.get(stack.size() - 1);
			Object comp = field(menus, "menuComp");
			// The menu is centred on the screen; its header row comes first.
			float x = view.getWidth() / 2f;
			float y = (Float) call(comp, "getY"), h = (Float) field(comp, "compHeight");
			int cursor = (Integer) field(menu, "cursorPosition");
			sb.append(indent).append("menu ").append(field(menu, "headerText")).append("\n");
			List<?> items = (List<?>) field(menu, "items");
			for (int i = cursor; i < items.size() && i < cursor + 6; i++) {
				Object item = items.get(i);
				sb.append(indent).append("  ").append(field(item, "text1"));
				if (!field(item, "text2").equals(field(item, "text1"))) sb.append(" / ").append(field(item, "text2"));
				sb.append(" @").append((int) x).append(",").append((int) (y + h * (i - cursor + 1.5f))).append("\n");
			}
		}
	}
	
	/**
	 * What the HUD shows of the target (PlayerGUI.draw, updateTargetInfo): on the game view its name
	 * and health bar and the context button, each while placed on the screen (a hidden one is parked
	 * below it); while fishing the pull button.
	 */
	void hud(Object player, Object gui, String indent, StringBuilder sb) throws Exception
	{
		int state = (Integer) field(player, "playerState");
		float bottom = (Float) field(gui, "screenHeight");
		if (state == ROFPlayer.FISHING_STATE) {
			sb.append(indent).append("pull button\n");
		} else if (state == ROFPlayer.NORMAL_STATE && (Integer) field(gui, "guiMode") == PlayerGUI.STD_MODE) {
			String name = (String) field(field(gui, "targetName"), "str");
			Object bar = field(gui, "targetHealthBar");
			if (name.length() > 0) {
				sb.append(indent).append("target: ").append(name);
				if ((Float) call(bar, "getY") < bottom) sb.append(" ").append(Math.round((Float) field(bar, "pct") * 100)).append("%");
				sb.append("\n");
			}
			if ((Float) call(field(gui, "targetCtxBtn"), "getY") < bottom) sb.append(indent).append("context button\n");
		}
	}
	
	static Object field(Object o, String name) throws Exception
	{
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
	
	static Object call(Object o, String name) throws Exception
	{
		return o.getClass().getMethod(name).invoke(o);
	}
}
