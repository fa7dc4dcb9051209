/*
 * Dialog button handler that starts AndroidGE3DGame with the chosen save name as "loadfile" and
 * "sdload" set to true, unlike LoadListener, then finishes the list activity so Back skips it.
 */
package com.qualavan.rof12.android;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;

class LoadSDListener implements DialogInterface.OnClickListener
{
	String file;
	ListActivity activity;
	
	public LoadSDListener( ListActivity listActivity, String fileName )
	{
		file = fileName;
		activity = listActivity;
	}
	
	public void onClick( final DialogInterface dialog, final int id )
	{
		final Intent intent = new Intent( ).setClass( activity.getApplicationContext(), AndroidGE3DGame.class );
		intent.putExtra("loadfile", file);
		intent.putExtra("sdload", true);
		activity.startActivity( intent );		
		activity.finish();		
	}
}
