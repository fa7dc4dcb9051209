/*
 * Covers the checkpoint list screens: load, delete, export to SD, import from SD and load from SD.
 * Each test writes small files with chosen modification times into app storage or the SD
 * directory, opens a screen, picks a row and confirms with Yes. Rows are expected newest first,
 * and the load list leaves out the autosave. The screens that start the game are checked through
 * the intent extras "loadfile" and "sdload".
 */
package com.qualavan.rof12.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckpointScreensTest
{
	static File sdDir()
	{
		// The directory that export writes to and that import and SD load read from, under the
		// external storage root.
		return new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.qualavan.rof.android");
	}
	
	static File write(File dir, String name, String text, long modified) throws Exception
	{
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream fos = new FileOutputStream(f);
		fos.write(text.getBytes());
		fos.close();
		// Set after the stream is closed, so the write cannot replace it; the order of the rows
		// depends on this time.
		f.setLastModified(modified);
		return f;
	}
	
	static File appDir()
	{
		return RuntimeEnvironment.getApplication().getFilesDir();
	}
	
	/**
	 * Reads the rows as the adapter gives them, each item cast to a string.
	 */
	static String[] rows(ListActivity activity)
	{
		ListAdapter adapter = activity.getListAdapter();
		String[] rows = new String[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) rows[i] = (String) adapter.getItem(i);
		return rows;
	}
	
	/** Picks a row, then answers the confirmation with Yes. */
	static void pickAndConfirm(ListActivity activity, int row)
	{
		// No row view is passed; the position and the id are both the row index.
		activity.getListView().performItemClick(null, row, row);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void loadListsNewestFirstAndStartsTheGameOnThePick() throws Exception
	{
		// The three times run 1.0e12, 1.1e12 and 1.2e12 ms, so the autosave is the newest file,
		// yet it is expected not to be listed.
		write(appDir(), "older", "a", 1000000000000L);
		write(appDir(), "newer", "b", 1100000000000L);
		write(appDir(), AndroidGE3DView.AUTOSAVE_FILE, "c", 1200000000000L);
		CheckpointLoadActivity activity = Robolectric.setupActivity(CheckpointLoadActivity.class);
		assertEquals("Load Checkpoint", activity.getTitle().toString());
		assertArrayEquals(new String[] { "newer", "older" }, rows(activity));
		
		pickAndConfirm(activity, 1);
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(AndroidGE3DGame.class.getName(), game.getComponent().getClassName());
		assertEquals("older", game.getStringExtra("loadfile"));
		// The default here is true, so the check passes only if the screen set sdload to false.
		assertFalse(game.getBooleanExtra("sdload", true));
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void deleteRemovesTheFileAndTheRow() throws Exception
	{
		File keep = write(appDir(), "keep", "a", 1000000000000L);
		File gone = write(appDir(), "gone", "b", 1100000000000L);
		CheckpointDeleteActivity activity = Robolectric.setupActivity(CheckpointDeleteActivity.class);
		
		// Row 0 is "gone", the newer of the two files.
		pickAndConfirm(activity, 0);
		assertFalse(gone.exists());
		assertTrue(keep.exists());
		assertArrayEquals(new String[] { "keep" }, rows(activity));
	}
	
	@Test
	public void exportAndImportCopyBetweenAppStorageAndSD() throws Exception
	{
		write(appDir(), "mine", "saved game", 1000000000000L);
		CheckpointExportToSDActivity export = Robolectric.setupActivity(CheckpointExportToSDActivity.class);
		pickAndConfirm(export, 0);
		assertEquals("saved game", new String(Files.readAllBytes(new File(sdDir(), "mine").toPath())));
		assertTrue(export.isFinishing());
		
		// Dated a minute ahead, so it sorts above the copy of "mine" that export made just before.
		write(sdDir(), "theirs", "other game", System.currentTimeMillis() + 60000);
		CheckpointImportFromSDActivity importer = Robolectric.setupActivity(CheckpointImportFromSDActivity.class);
		assertArrayEquals(new String[] { "theirs", "mine" }, rows(importer));
		pickAndConfirm(importer, 0);
		assertEquals("other game", new String(Files.readAllBytes(new File(appDir(), "theirs").toPath())));
	}
	
	@Test
	public void loadFromSDStartsTheGameReadingSD() throws Exception
	{
		write(sdDir(), "onsd", "x", 1000000000000L);
		CheckpointLoadSDActivity activity = Robolectric.setupActivity(CheckpointLoadSDActivity.class);
		pickAndConfirm(activity, 0);
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals("onsd", game.getStringExtra("loadfile"));
		// The default here is false, so the check passes only if the screen set sdload to true.
		assertTrue(game.getBooleanExtra("sdload", false));
	}
}
