/*
 * Exercises TitleScreenActivity under Robolectric by drawing its view onto an off-screen bitmap
 * and pressing the centres of its buttons. Saves are empty files in app storage. The tests check
 * which buttons show with and without an autosave, and the Checkpoints submenu and the way back
 * from it. They also check New game's confirmation, Continue and Exit, and a tap on an empty spot.
 * After each tap the main looper is idled and the view is drawn again before the next check.
 */
package com.qualavan.rof12.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest
{
	/**
	 * Set by start; each test builds its own activity.
	 */
	ActivityController<TitleScreenActivity> controller;
	TitleScreenActivity activity;
	
	@Before
	public void setUp()
	{
		// The device's decoder: without it MediaPlayer.create gives null for the tap sound.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}
	
	static File save(String name) throws Exception
	{
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		new FileOutputStream(f).close();
		return f;
	}
	
	void start()
	{
		// The view is drawn once before any tap; button positions and visibility are read only
		// after a draw.
		controller = Robolectric.buildActivity(TitleScreenActivity.class).setup();
		activity = controller.get();
		draw();
	}
	
	void draw()
	{
		TitleScreenView v = activity.view;
		// The bitmap is the view's own size; Bitmap.createBitmap throws if either size is zero.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
	}
	
	void tap(float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		// Only a press is sent, with no release, so the view is expected to act on the press.
		activity.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Runs what the tap posted, such as a dialog or an activity start, before the view is
		// drawn again.
		shadowOf(Looper.getMainLooper()).idle();
		draw();
	}
	
	void tap(BitmapButton b)
	{
		// Tapping a hidden button would test nothing, so the test fails at once and names the
		// button.
		assertTrue(b.dbLabel + " is shown", b.visible);
		// The button's centre: for x=100 and width=200 the tap lands at 200.
		tap(b.x + b.width / 2f, b.y + b.height / 2f);
	}
	
	Intent started()
	{
		// Takes the next started intent off the queue, or null if nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}
	
	@Test
	public void menuShowsOnlyNewGameWithoutAnAutosave()
	{
		start();
		TitleScreenView v = activity.view;
		assertTrue(v.newGameTxtBtn.visible);
		assertFalse(v.continueTxtBtn.visible);
		assertFalse(v.exitTxtBtn.visible);
		assertFalse(v.checkpointsTxtBtn.visible);
		
		tap(v.newGameTxtBtn);
		// Robolectric resets its shadows between tests, so null means no dialog was shown in this
		// test.
		assertNull("no confirmation without an autosave", ShadowAlertDialog.getLatestAlertDialog());
		Intent game = started();
		assertEquals(AndroidGE3DGame.class.getName(), game.getComponent().getClassName());
		assertEquals(AndroidGE3DView.AUTOSAVE_FILE, game.getStringExtra("loadfile"));
	}
	
	@Test
	public void checkpointsOpenTheSubmenuAndBackReturns() throws Exception
	{
		save(AndroidGE3DView.AUTOSAVE_FILE);
		start();
		TitleScreenView v = activity.view;
		assertTrue(v.continueTxtBtn.visible && v.exitTxtBtn.visible && v.checkpointsTxtBtn.visible);
		
		tap(v.checkpointsTxtBtn);
		assertFalse(v.newGameTxtBtn.visible);
		assertTrue(v.loadTxtBtn.visible && v.deleteTxtBtn.visible && v.exportToSDTxtBtn.visible
				&& v.importFromSDTxtBtn.visible && v.mainMenuTxtBtn.visible);
		
		tap(v.loadTxtBtn);
		assertEquals(CheckpointLoadActivity.class.getName(), started().getComponent().getClassName());
		tap(v.deleteTxtBtn);
		assertEquals(CheckpointDeleteActivity.class.getName(), started().getComponent().getClassName());
		tap(v.exportToSDTxtBtn);
		assertEquals(CheckpointExportToSDActivity.class.getName(), started().getComponent().getClassName());
		tap(v.importFromSDTxtBtn);
		assertEquals(CheckpointImportFromSDActivity.class.getName(), started().getComponent().getClassName());
		
		// true means the activity consumed Back; the view is drawn again before visibility is
		// read.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		draw();
		assertTrue(v.newGameTxtBtn.visible);
		assertFalse(v.loadTxtBtn.visible);
		
		tap(v.checkpointsTxtBtn);
		// Main Menu is expected to return to the main menu, as Back did.
		tap(v.mainMenuTxtBtn);
		assertTrue(v.continueTxtBtn.visible);
	}
	
	@Test
	public void newGameAsksFirstThenDeletesOnlyTheAutosave() throws Exception
	{
		File autosave = save(AndroidGE3DView.AUTOSAVE_FILE);
		File checkpoint = save("checkpoint1");
		start();
		
		tap(activity.view.newGameTxtBtn);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull("nothing starts before the answer", started());
		
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(autosave.exists());
		// Here only the autosave goes; the checkpoint is expected to stay.
		assertTrue(checkpoint.exists());
		assertEquals(AndroidGE3DView.AUTOSAVE_FILE, started().getStringExtra("loadfile"));
	}
	
	@Test
	public void continueStartsTheGameOnTheAutosaveAndExitCloses() throws Exception
	{
		save(AndroidGE3DView.AUTOSAVE_FILE);
		start();
		
		tap(activity.view.continueTxtBtn);
		Intent game = started();
		assertEquals(AndroidGE3DGame.class.getName(), game.getComponent().getClassName());
		assertEquals(AndroidGE3DView.AUTOSAVE_FILE, game.getStringExtra("loadfile"));
		// This passes whether sdload is absent or set to false.
		assertFalse(game.getBooleanExtra("sdload", false));
		
		tap(activity.view.exitTxtBtn);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void tapOnAnEmptySpotStartsNothing() throws Exception
	{
		save(AndroidGE3DView.AUTOSAVE_FILE);
		start();
		// The middle of the left edge is outside every button's touch area (the logo is inactive).
		tap(1, activity.view.getHeight() / 2f);
		assertNull(started());
		assertFalse(activity.isFinishing());
		assertTrue(activity.view.newGameTxtBtn.visible);
	}
}
