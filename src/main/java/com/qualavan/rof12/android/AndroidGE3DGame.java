package com.qualavan.rof12.android;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

/**
 * The game screen: hosts the AndroidGE3DView on the file named by the "loadfile" extra, read from
 * the SD folder when "sdload" is true, and hands lifecycle and menu calls to the view.
 */
public class AndroidGE3DGame extends Activity
{
	AndroidGE3DView view;
	
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// This must come before setContentView, because Android rejects window features once
		// content is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		// May be null if the caller gave no "loadfile" extra. It is passed on to the view
		// unchanged.
		final String loadFile = getIntent().getStringExtra( "loadfile" );
		final boolean sdLoad = getIntent().getBooleanExtra( "sdload", false );
		view = new AndroidGE3DView( this, loadFile, sdLoad );
		setContentView( view );
		// While this screen is in front, the volume keys adjust the music stream rather than the
		// ringer.
		setVolumeControlStream( AudioManager.STREAM_MUSIC );
	}
	
	protected void onResume()
	{
		super.onResume();
		// The activity resumes first and the view after. onPause undoes this in reverse order.
		view.onResume();
	}
	
	protected void onPause()
	{
		// The view pauses while the activity is still fully active, before super.onPause.
		view.onPause();
		super.onPause();
	}
	
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		return view.onPrepareOptionsMenu( menu );
	}
	
	public boolean onOptionsItemSelected( MenuItem item )
	{
		return view.onOptionsItemSelected( item );
	}
}
