package com.qualavan.rof12.android;

import android.content.DialogInterface;

import java.io.File;

/**
 * Lists the checkpoints in app storage; the confirmed one is deleted and the list refreshed.
 */
public class CheckpointDeleteActivity extends CheckpointListActivity
{
	int titleId() { return R.string.delete_title; }
	String[] listCheckpoints() { return ShellUtil.getCheckpoints( this ); }
	String confirmMessage( String fileName ) { return "Delete checkpoint " + fileName + "?"; }
	
	DialogInterface.OnClickListener confirmAction( final String fileName )
	{
		return new DialogInterface.OnClickListener()
		{
			public void onClick( final DialogInterface dialog, final int id )
			{
				// The name is resolved inside app storage. The result of delete is not checked.
				new File( getFilesDir(), fileName ).delete();
				// Re-lists from disk, so the list shows whatever is there after the delete
				// attempt.
				showCheckpoints();
			}
		};
	}
}
