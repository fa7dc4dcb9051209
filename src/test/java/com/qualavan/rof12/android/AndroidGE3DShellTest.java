/*
 * Drives the AndroidGE3D start screen under Robolectric. Empty files in the app's files directory
 * stand for saves. The tests check that the buttons follow which saves exist and that the SD
 * buttons open their activities. They also check that New asks first, then deletes every save and
 * starts the game on the autosave file name. Each setupActivity builds a new activity, so the
 * screen sees the files present at that moment.
 */
package com.qualavan.rof12.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidGE3DShellTest
{
	/**
	 * Creates an empty file in app storage; the shell is only expected to look at whether the file
	 * exists.
	 */
	static File save(String name) throws Exception
	{
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		new FileOutputStream(f).close();
		return f;
	}
	
	@Test
	public void buttonsFollowTheSavesPresent() throws Exception
	{
		AndroidGE3D shell = Robolectric.setupActivity(AndroidGE3D.class);
		assertFalse(((Button) shell.findViewById(R.id.Continue)).isEnabled());
		assertFalse(((Button) shell.findViewById(R.id.Load)).isEnabled());
		assertFalse(((Button) shell.findViewById(R.id.Delete)).isEnabled());
		assertTrue(((Button) shell.findViewById(R.id.New)).isEnabled());
		
		save("checkpoint1");
		save(AndroidGE3DView.AUTOSAVE_FILE);
		// Built again so the new activity sees the checkpoint and the autosave.
		shell = Robolectric.setupActivity(AndroidGE3D.class);
		assertTrue(((Button) shell.findViewById(R.id.Continue)).isEnabled());
		assertTrue(((Button) shell.findViewById(R.id.Load)).isEnabled());
		assertTrue(((Button) shell.findViewById(R.id.Delete)).isEnabled());
		
		shell.findViewById(R.id.LoadSD).performClick();
		// getNextStartedActivity takes the oldest started intent off Robolectric's queue, so each
		// click is checked against its own intent.
		assertEquals(CheckpointLoadSDActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
		shell.findViewById(R.id.SaveSD).performClick();
		assertEquals(CheckpointExportToSDActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void newGameWipesEverySave() throws Exception
	{
		File checkpoint = save("checkpoint1");
		AndroidGE3D shell = Robolectric.setupActivity(AndroidGE3D.class);
		
		// Checkpoints alone are asked for too, and Cancel keeps them.
		shell.findViewById(R.id.New).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the dialog button posted to the main looper before the files are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(checkpoint.exists());
		assertNull(shadowOf(shell).getNextStartedActivity());
		
		File autosave = save(AndroidGE3DView.AUTOSAVE_FILE);
		shell.findViewById(R.id.New).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Yes is expected to delete the checkpoint and the autosave. The game still starts with
		// loadfile set to the autosave's name.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		
		assertFalse(checkpoint.exists());
		assertFalse(autosave.exists());
		Intent game = shadowOf(shell).getNextStartedActivity();
		assertEquals(AndroidGE3DGame.class.getName(), game.getComponent().getClassName());
		assertEquals(AndroidGE3DView.AUTOSAVE_FILE, game.getStringExtra("loadfile"));
	}
}
